/*
 * Holds three ids fixed at construction, in the order current chapter, next chapter, adventure;
 * all are plain longs, so swapping two still compiles.
 */
package app.jobs.events;

/**
 * Posted to show the hint of the next chapter of an adventure.
 */
public class ChapterHintEvent {
    public final long currentChapterId;
    public final long chapterId;
    public final long adventureId;

    public ChapterHintEvent(long currentChapterId, long chapterId, long adventureId) {
        this.currentChapterId = currentChapterId;
        this.chapterId = chapterId;
        this.adventureId = adventureId;
    }
}
