/*
 * Ties the analytics SDK together for one app context: the constructor records the device, raises
 * the install and first start events and asks NetWorkApi to sync the clock. report is the single
 * gate for every event: until the sync callback flips isSynced under lock, events wait in pending
 * with their local time; afterwards each is written to the database and posted on the DB executor,
 * and its row is removed only on a success reply. ScreenTouchEvent works alongside with its own
 * server rule, counters and batch table, and is switched on by the same sync callback through
 * getEventConfig.
 */
package com.star.sdk.data.controls

import android.content.Context
import android.hardware.input.InputManager
import android.text.TextUtils
import android.view.InputDevice
import android.view.MotionEvent
import com.google.gson.JsonParser
import com.star.sdk.data.bean.DataReportBean
import com.star.sdk.data.bean.DeviceMsgBean
import com.star.sdk.data.bean.EventBean
import com.star.sdk.data.bean.EventConfigBean
import com.star.sdk.data.bean.EventPropertiesBean
import com.star.sdk.data.bean.EventScreenTouchBean
import com.star.sdk.data.event.EventConstant
import com.star.sdk.data.network.ApiConstant
import com.star.sdk.data.network.NetWorkApi
import com.star.sdk.data.network.ThreadPoolManager
import com.star.sdk.data.sqlite.SQLiteDB
import com.star.sdk.data.utils.MConstant
import com.star.sdk.data.utils.WCommonUtil
import com.star.union.network.utils.DeviceUtils

/**
 * Builds the SDK's events, keeps each one in SQLite until the collector answers 20000, and sends
 * it. Events raised before the clock sync has answered wait for it, so each carries server time.
 */
class DataControls(context: Context) {
    /**
     * Keeps the application context when there is one, so this long-lived object does not hold an
     * activity.
     */
    private val context: Context = context.applicationContext ?: context
    /**
     * When getInstance gives null, saving and deleting are skipped and events are only posted.
     */
    private val db: SQLiteDB? by lazy { SQLiteDB.getInstance(this.context) }

    /** Why the app was opened (a link and its query), sent with the next start event. */
    var startReason: String? = null

    val screenTouchEvent = ScreenTouchEvent()

    /**
     * Guards isSynced and pending together, so every event is either queued before the flush
     * copies pending or reported after it, never lost in between.
     */
    private val lock = Any()
    private var isSynced = false
    /** Events raised before the sync, with the local time at which each was raised. */
    private val pending = mutableListOf<Triple<EventBean, Long, Boolean>>()
    /**
     * Start of the current foreground stretch; reset by each appStartEvent and read by appQuit.
     */
    private var foregroundStart = System.currentTimeMillis()

    init {
        // Device id and pressure support go into shared MConstant fields before the first events
        // below are created.
        MConstant.DEVICE_ID = DeviceUtils.getDeviceId(this.context)
        MConstant.IS_SENSOR_PRESSURE = hasPressureTouchScreen()
        // The lambda runs once the sync answers; the install and start events raised below wait in
        // pending unless it has already answered.
        NetWorkApi.syncTime {
            val waiting: List<Triple<EventBean, Long, Boolean>>
            // The flag is set and the queue drained in one step, so report cannot add to pending
            // after the copy is taken.
            synchronized(lock) {
                isSynced = true
                waiting = pending.toList()
                pending.clear()
            }
            // Rows kept from an earlier run go first; the events raised meanwhile follow.
            resendStored(false)
            resendStored(true)
            // Each queued event gets server time, local time minus the sync's offset: raised at
            // 1,000,000 ms with timeDifference 250 gives 999,750; an event that already has a time
            // keeps it, and a null offset leaves local time.
            waiting.forEach { (bean, localTime, isUser) ->
                if (bean.st_event_time == null) bean.st_event_time = localTime - (MConstant.timeDifference ?: 0L)
                saveAndSend(bean, isUser)
            }
            // Rules are fetched only after the sync, so touch sampling stays off until then.
            NetWorkApi.getEventConfig { rules -> screenTouchEvent.applyRules(rules) }
        }
        // Install is raised before the first start, so the two wait in pending in that order.
        appInstallEvent()
        appStartEvent(null)
        ThreadPoolManager.executeIO {
            // Device facts are gathered on the IO pool, away from the caller's thread.
            report(DeviceMsgBean().initInfo(this.context))
        }
    }

    fun customEvent(eventName: String, eventData: String?) {
        val bean = EventBean(eventName).init(context)
        // eventData is parsed as JSON when possible, so properties nest as objects; text Gson
        // cannot parse is sent as a plain string.
        bean.properties = toProperties(eventData)
        report(bean)
    }

    /** User data goes to the user collector and its own table. */
    fun userEvent(userId: String?) {
        val bean = EventBean(EVENT_USER, st_type = "user").init(context)
        bean.properties = toProperties(userId)
        // The flag stays with the event through pending, saveAndSend, send and deletion.
        report(bean, true)
    }

    /** A bound account: its open id, the channel it came from and its e-mail. */
    fun deviceMsgEvent(openId: String?, openIdType: String?, email: String?) {
        ThreadPoolManager.executeIO {
            val bean = DeviceMsgBean(st_open_id = openId, st_open_id_type = openIdType, st_email = email)
            report(bean.initInfo(context))
        }
    }

    fun appCollapse(reason: String?) {
        // The reason is carried as st_crashed_info of an app-crash event.
        report(EventPropertiesBean(EventConstant.EVENT_APP_CRASH, st_crashed_info = reason).initData(context))
    }

    /**
     * A start: the first at init (backgroundSeconds null), later ones on each return from the
     * background.
     */
    fun appStartEvent(backgroundSeconds: Long?) {
        // Reset before building, so appQuit measures from this start.
        foregroundStart = System.currentTimeMillis()
        val bean = EventPropertiesBean(
            EventConstant.EVENT_APP_START,
            st_resume_from_background = backgroundSeconds != null,
            st_start_reason = startReason,
            st_background_duration = backgroundSeconds?.let { it * 1000 },
        )
        // A reason goes out with one start only; later starts carry null until it is set again.
        startReason = null
        report(bean.initData(context))
    }

    /** The end of the app, with the time in ms spent in front since the last start. */
    fun appQuit() {
        val bean = EventPropertiesBean(
            EventConstant.EVENT_APP_END,
            st_duration = System.currentTimeMillis() - foregroundStart,
        )
        report(bean.initData(context))
    }

    /** Once per install; the flag is kept in preferences. */
    private fun appInstallEvent() {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (prefs.getBoolean(KEY_INSTALL_SENT, false)) return
        // The flag is written before the event is reported; apply updates the in-memory
        // preferences at once, so a second instance in the same process sees it immediately.
        prefs.edit().putBoolean(KEY_INSTALL_SENT, true).apply()
        report(EventBean(EventConstant.EVENT_APP_INSTALL).init(context))
    }

    private fun toProperties(data: String?): Any? {
        // Null or empty data gives no properties at all.
        if (TextUtils.isEmpty(data)) return null
        return try {
            JsonParser.parseString(data)
        } catch (e: Exception) {
            data
        }
    }

    private fun report(bean: EventBean, isUserEvent: Boolean = false) {
        synchronized(lock) {
            // Before the sync, the local time is stored beside the event so server time can be
            // derived once the offset is known.
            if (!isSynced) {
                pending.add(Triple(bean, System.currentTimeMillis(), isUserEvent))
                return
            }
        }
        // Called outside the lock; it only schedules work on the DB executor.
        saveAndSend(bean, isUserEvent)
    }

    private fun saveAndSend(bean: EventBean, isUserEvent: Boolean) {
        ThreadPoolManager.executeDB {
            // The event is turned into JSON here, so later changes to bean do not alter what is
            // stored or sent.
            val item = DataReportBean(data = MConstant.gson.toJson(bean))
            // Saved before posting, so a reply that never comes leaves the row for resendStored at
            // a later sync.
            db?.saveEventDataInfo(item, isUserEvent)
            send(item, isUserEvent)
        }
    }

    private fun send(item: DataReportBean, isUserEvent: Boolean) {
        NetWorkApi.eventReport(item, isUserEvent) { code, result ->
            if (code == ApiConstant.SUCCESS_CODE) {
                // Deletion runs on the DB executor like the save, removing the row that matches
                // item.uid.
                ThreadPoolManager.executeDB { db?.deleteByContent(item.uid, isUserEvent) }
            } else {
                // A failed post keeps the row; it is retried only by resendStored when a later
                // DataControls syncs.
                WCommonUtil.wLogE("事件上报失败 code:$code result:$result")
            }
        }
    }

    /** Sends, one by one, the rows an earlier run could not deliver. */
    private fun resendStored(isUserEvent: Boolean) {
        ThreadPoolManager.executeDB {
            // Stored rows are posted in query order, and each is deleted on its own success reply.
            db?.queryAllEventData(isUserEvent)?.forEach { send(it, isUserEvent) }
        }
    }

    private fun hasPressureTouchScreen(): Boolean {
        // Without an input service, pressure support is reported as absent.
        val inputManager = context.getSystemService(Context.INPUT_SERVICE) as? InputManager ?: return false
        return inputManager.inputDeviceIds.any { id ->
            val device = inputManager.getInputDevice(id)
            // A touchscreen counts only if it reports a range for the pressure axis.
            device != null && device.supportsSource(InputDevice.SOURCE_TOUCHSCREEN) &&
                    device.getMotionRange(MotionEvent.AXIS_PRESSURE) != null
        }
    }

    /**
     * Samples touches under the server's rule for st_app_screen_touch: while the rule is on, at
     * most collection_limit touches per interval (ms) are stored; a full or ended window is sent as
     * one batch and its rows are deleted once the collector answers 20000.
     */
    inner class ScreenTouchEvent {
        /** The rule as the server gave it; counters live in the stored per-uid copy. */
        private var rule: EventConfigBean? = null
        /**
         * The live copy holding counters and the window start; like rule, it is only written and
         * read in jobs on the DB executor.
         */
        private var config: EventConfigBean? = null
        /**
         * Set when a batch is sent and cleared on the DB executor after the reply, whatever its
         * code.
         */
        @Volatile
        private var sending = false

        fun applyRules(rules: List<EventConfigBean>?) {
            // Only the screen-touch rule is used; a list without it leaves sampling as it was.
            val touchRule = rules?.firstOrNull { it.event == EventConstant.LOG_SCREEN_TOUCH_EVENT } ?: return
            ThreadPoolManager.executeDB {
                rule = touchRule
                loadConfig()
            }
        }

        /** The rule's counters are kept per role (or device), so a new role gets its own. */
        fun updateAccountInfo() {
            ThreadPoolManager.executeDB { if (rule != null) loadConfig() }
        }

        private fun loadConfig() {
            val template = rule ?: return
            val configId = template.copy().getConfigId()
            val stored = db?.queryEventConfig(configId)
            config = if (stored == null) {
                // A role or device seen for the first time starts with zero counters and no open
                // window.
                val fresh = template.copy(clickRnk = 0L, totalClickRnk = 0L, starDate = null)
                fresh.getConfigId()
                db?.saveEventConfig(fresh)
                fresh
            } else {
                // A stored row keeps its counters and window start; only the rule's switch,
                // interval and limit are refreshed from the server.
                stored.status = template.status
                stored.interval = template.interval
                stored.collection_limit = template.collection_limit
                db?.updateEventConfig(stored)
                stored
            }
            // Rows left from an earlier window or run are sent as soon as the rule is loaded.
            sendBatch(configId)
        }

        fun dispatchTouchEvent(event: MotionEvent?) {
            if (event == null) return
            // Only finger down and up edges are sampled; moves and cancels return before any copy
            // is made.
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP,
                MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {}
                else -> return
            }
            // The event is recycled after dispatch, so a copy goes to the worker.
            val copy = MotionEvent.obtain(event)
            // Time is taken on the calling thread, so it marks when the touch happened rather than
            // when the worker runs.
            val now = System.currentTimeMillis()
            ThreadPoolManager.executeDB {
                try {
                    collect(copy, now)
                } finally {
                    // Recycled in finally, so the pooled copy is returned even if collect throws.
                    copy.recycle()
                }
            }
        }

        private fun collect(event: MotionEvent, now: Long) {
            // Nothing is collected until applyRules has loaded a config, or while the rule is
            // switched off.
            val cfg = config ?: return
            if (cfg.status != true) return
            val configId = cfg.eventConfigId ?: return
            // A window ends once more than interval ms have passed since its first touch: with
            // starDate 1,000 and interval 5,000, a touch at 6,001 sends the old window before it
            // is counted; a null interval ends the window on any later touch.
            val windowEnded = cfg.starDate != null && now - (cfg.starDate ?: now) > (cfg.interval ?: 0)
            if (windowEnded) sendBatch(configId)
            if (!cfg.isCanCollect(now)) return
            // The first accepted touch opens a window; 0 counts as no window as well.
            if (cfg.starDate == null || cfg.starDate == 0L) cfg.starDate = now
            val clickRnk = (cfg.clickRnk ?: 0L) + 1
            val totalClickRnk = (cfg.totalClickRnk ?: 0L) + 1
            cfg.clickRnk = clickRnk
            cfg.totalClickRnk = totalClickRnk
            // Both counters are stored before the touch row is written, so numbering continues
            // across restarts.
            db?.updateEventConfig(cfg)
            val bean = EventScreenTouchBean(
                st_interval = cfg.interval,
                st_collection_limit = cfg.collection_limit,
                st_click_rnk = clickRnk,
            ).init(context, event)
            // Rows are ranked by the running total, so ranks stay unique across windows.
            db?.saveEventScreenTouch(DataReportBean(data = MConstant.gson.toJson(bean)), totalClickRnk, configId)
            // Reaching collection_limit sends the batch at once, so a limit of 20 sends on the
            // 20th touch; with a null limit every touch does.
            if (clickRnk >= (cfg.collection_limit ?: 0L)) sendBatch(configId)
        }

        private fun sendBatch(configId: String) {
            val rows = db?.queryAllScreenEventData(configId)
            // One batch at a time, so rows in flight are not sent twice.
            if (rows.isNullOrEmpty() || sending) return
            sending = true
            // The first and last rows' ranks bound the later delete, so rows saved with higher
            // ranks while the batch is in flight are kept.
            val first = rows.first().clickRnk ?: 0L
            val last = rows.last().clickRnk ?: 0L
            NetWorkApi.eventReport(MConstant.gson.toJson(rows)) { code, _ ->
                ThreadPoolManager.executeDB {
                    if (code == ApiConstant.SUCCESS_CODE) db?.deleteEventScreenTouch(first, last, configId)
                    // Cleared whatever the code, so a failed batch's rows go out again at the next
                    // send.
                    sending = false
                }
            }
        }
    }

    private companion object {
        /**
         * The same file name AdvertisingIdClientUtils uses, so the install flag and the
         * advertising id share one preferences file.
         */
        const val PREFS = "star_data_sdk"
        const val KEY_INSTALL_SENT = "install_event_sent"
        const val EVENT_USER = "st_user_event"
    }
}
