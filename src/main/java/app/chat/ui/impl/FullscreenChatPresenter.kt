/*
 * Drives a fullscreen chat overlay from chat status and queue callbacks. On creation it registers
 * with the client's message store and transcript holder and opens the feed. Those sources then
 * call the status, queue and session-end methods. Each status change stores the state and redraws
 * through updateView, which finds an activity, builds the view once and sets its layout and
 * visibility for that state. Queue numbers are cached so a later redraw can reapply them, and
 * listening stops on Connected or when the session ends.
 */
package app.chat.ui.impl

import android.app.Activity
import android.view.View
import app.chat.ChatSession
import app.chat.ChatUIClient
import app.chat.QueueUpdateListener
import app.chat.StatusListener
import app.chat.ui.ChatPresenter
import app.fields.QueueStatusType
import app.lifecycle.ActivityTracker
import app.lifecycle.EmptyActivityHolder
import com.salesforce.android.chat.ui.R
import app.chat.view.FullscreenView
import app.chat.model.ChatEndEvent
import app.chat.model.ChatStatus

internal class FullscreenChatPresenter(
        private val chatUiClient: ChatUIClient,
        private val activityTracker: ActivityTracker,
        private val queueStyle: QueueStatusType,
        private val x: Int,
        private val y: Int
) : ChatPresenter, StatusListener, QueueUpdateListener {

    private var fullscreenView: FullscreenView? = null
    private var state = ChatStatus.Ready
    private var listener: ChatSession? = null
    /**
     * The value -1 means no queue update has arrived yet, and updateView then skips the queue
     * display.
     */
    private var queuePosition = -1
    private var estimatedWaitTime = -1
    /**
     * Holds the activity from the last successful updateView. The next call prefers it over the
     * tracker's current activity.
     */
    private var activityRef: EmptyActivityHolder<*>? = EmptyActivityHolder.EMPTY

    /**
     * Listeners are added before openFeed runs. The state then moves from its initial Ready to
     * Initializing.
     */
    init {
        chatUiClient.messageStore.listeners.add(this)
        chatUiClient.transcriptHolder.listeners.add(this)
        chatUiClient.openFeed()
        state = ChatStatus.Initializing
    }

    override fun unregisterListeners() {
        chatUiClient.messageStore.listeners.remove(this)
        chatUiClient.transcriptHolder.listeners.remove(this)
    }

    override fun setListener(listener: ChatSession?) {
        this.listener = listener
    }

    override fun setActivity(activity: Activity) {

    }

    /**
     * Removes this presenter from both listener lists, the same steps as unregisterListeners.
     * After this, status and queue callbacks no longer reach it.
     */
    override fun detach() {
        chatUiClient.messageStore.listeners.remove(this)
        chatUiClient.transcriptHolder.listeners.remove(this)
    }

    override fun getState(): ChatStatus {
        return state
    }

    /**
     * Stops listening first, then shows an error layout only for service or network failures.
     * Other end reasons leave the view unchanged, and nothing is drawn if no view has been built
     * yet.
     */
    override fun onSessionEnded(endReason: ChatEndEvent) {
        detach()
        fullscreenView?.apply {

            when (endReason) {
                ChatEndEvent.ChatServiceError, ChatEndEvent.ChatFailureServiceError -> {
                    setLayout(R.layout.chat_fullscreen_error)
                    setVisibility(View.VISIBLE)
                }
                ChatEndEvent.ChatNetworkFailure -> {
                    setLayout(R.layout.chat_fullscreen_network_error)
                    setVisibility(View.VISIBLE)
                }
                else -> {
                }
            }

        }
    }

    override fun onStatusChanged(state: ChatStatus) {
        this.state = state
        updateView()
        // After the Connected state is drawn, the presenter stops listening, so later states and
        // queue updates no longer change the view.
        if (state == ChatStatus.Connected) {
            detach()
        }
    }

    override fun onQueuePosition(queuePosition: Int) {
        // The position is stored in every style so updateView can reapply it, but it is drawn only
        // in Position style.
        this.queuePosition = queuePosition
        if (queueStyle == QueueStatusType.Position) {
            this.fullscreenView?.setQueuePosition(queuePosition)
        }
    }

    override fun onWaitTimeUpdate(estimatedWaitTime: Int, queuePosition: Int) {
        this.estimatedWaitTime = estimatedWaitTime
        this.queuePosition = queuePosition
        if (queueStyle == QueueStatusType.EstimatedWaitTime) {
            this.fullscreenView?.setWaitTime(estimatedWaitTime, queuePosition)
        }
    }

    override fun updateView() {
        // Uses the stored activity if it still holds one, and otherwise asks the tracker. If
        // neither gives an activity, the method does nothing.
        val activity: Activity? = if (activityRef != null && activityRef?.get() != null) {
            activityRef!!.get() as Activity
        } else {
            activityTracker.getActivity()
        }
        activity?.let {
            val state = getState()
            // The view is built once, with the first activity found. Later calls reuse it even if
            // the activity changes.
            if (this.fullscreenView == null) {
                fullscreenView = FullscreenView(it, queueStyle, x, y)
            }

            this.fullscreenView?.apply {
                val queuePosition = queuePosition
                val estimatedWaitTime = estimatedWaitTime
                when (state) {
                    ChatStatus.Initializing,
                    ChatStatus.Ready,
                    ChatStatus.EstablishingChatSession -> {
                        setVisibility(View.GONE)
                        setLayout(R.layout.chat_fullscreen_connecting)
                    }
                    ChatStatus.InQueue,
                    ChatStatus.InChat -> {
                        setVisibility(View.VISIBLE)
                        setLayout(R.layout.chat_fullscreen_connecting)
                        // For example, with queuePosition 3 in Position style this calls
                        // setQueuePosition(3). While the position is still -1, nothing
                        // queue-related is drawn.
                        if (queuePosition != -1) {
                            if (this.queueStyle == QueueStatusType.Position) {
                                setQueuePosition(queuePosition)
                            } else if (this.queueStyle == QueueStatusType.EstimatedWaitTime) {
                                setWaitTime(estimatedWaitTime, queuePosition)
                            }
                        }
                    }
                    ChatStatus.ConnectingToAgent -> {
                        setVisibility(View.VISIBLE)
                    }
                    ChatStatus.Connected ->
                        setVisibility(View.VISIBLE)
                    // LocalEnd switches to the disconnected layout but keeps the current
                    // visibility.
                    ChatStatus.LocalEnd -> setLayout(R.layout.chat_fullscreen_disconnected)
                    else -> {
                    }
                }
            }
            // update activity
            activityRef = EmptyActivityHolder<Activity>(activity)
        }

    }

}
