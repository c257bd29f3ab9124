/*
 * Has no fields, so Gson serializes an instance as {}.
 */
package app.chat.session.request;

public class EmptyChatRequest {

}
