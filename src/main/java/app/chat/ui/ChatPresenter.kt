/*
 * Contract for a chat presenter: attaching an activity, detaching and dropping listeners,
 * redrawing the view, and reporting chat status.
 */
package app.chat.ui

import android.app.Activity
import app.chat.ChatSession
import app.chat.model.ChatStatus

interface ChatPresenter {

    fun setActivity(activity: Activity)
    fun detach()
    fun unregisterListeners()
    fun updateView()
    fun getState(): ChatStatus?
    fun setListener(listener: ChatSession?)
}
