package app.community.model;

/**
 * The "photo" object of a community user summary. Nothing reads its addresses yet, so it keeps
 * none of them.
 */
public class PhotoUrls {
}
