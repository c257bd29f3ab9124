/*
 * Two calls that a feed row implements to show or hide its avatar.
 */
package app.common.feed;

/**
 * A feed row that shows the agent's avatar only on the last of a run of agent rows.
 */
public interface AvatarToggle {
    void showAvatar();

    void hideAvatar();
}
