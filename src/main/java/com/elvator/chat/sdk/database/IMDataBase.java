/*
 * Stores chat data for the SDK in one SQLite database with three tables: message, session (the
 * conversations) and user. getInstance creates a single shared object that opens a writable
 * database handle once, and every method then runs raw queries or ContentValues writes on that
 * handle. Many message and session queries add an owner filter set to the session id of
 * MConstant's current customer bean, which splits rows by signed-in account, so that bean must be
 * set before those calls. Reads build Message, Conversation and User objects by looking up columns
 * by name. A reply message is stored as Gson JSON in reply_msg. The two-argument saveMessage
 * checks for an existing row through isCanSave and then calls the three-argument overload, which
 * does the insert.
 */
package com.elvator.chat.sdk.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.elvator.chat.sdk.StarChatUtil;
import com.elvator.chat.sdk.bean.Conversation;
import com.elvator.chat.sdk.bean.User;
import com.elvator.chat.sdk.common.tools.MConstant;
import com.elvator.chat.sdk.entity.Message;
import com.star.union.network.utils.Logger;

import java.util.LinkedList;

public class IMDataBase {

    /**
     * Singleton created lazily by getInstance. The synchronized getInstance is the only place that
     * assigns it.
     */
    private static IMDataBase sqliteDB;
    private IMDBHelper dbHelper;
    /**
     * Passed to IMDBHelper as the schema version, together with DB_NAME, when the database is
     * opened.
     */
    public static final int VERSION = 202209;
    public static final String DB_NAME = "su_DB";
    /**
     * Opened once in the constructor and shared by every method for the life of the singleton.
     */
    private SQLiteDatabase db;
    private Context mContext;
    /**
     * Converts the reply message between a Message object and the JSON text kept in the reply_msg
     * column.
     */
    private Gson gson = new Gson();

    /**
     * Private, so instances come only from getInstance.
     */
    private IMDataBase(Context context) {
        dbHelper = new IMDBHelper(context, DB_NAME, null, VERSION);
        // The database is opened eagerly here, so the first getInstance call does the file open
        // and any schema creation on the caller's thread.
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Synchronized so that two threads making the first call at the same moment cannot both build
     * an instance. Only the context from the first call is used, and the context passed on later
     * calls is ignored.
     */
    public synchronized static IMDataBase getInstance(Context con) {
        if (sqliteDB == null) {
            sqliteDB = new IMDataBase(con);
        }
        return sqliteDB;
    }

    /**
     * Turns each row of a message cursor into a Message, walking from the first row until the
     * cursor is past the last one, and then closes the cursor, so the caller hands over ownership
     * of it. An empty cursor fails moveToFirst and is at once past the end, so the result is an
     * empty list. The Range suppression covers getColumnIndex, which can return -1, so every
     * column named here must exist in the message table.
     */
    @SuppressLint("Range")
    private LinkedList<Message> toMessage(Cursor cursor) {
        LinkedList<Message> messages = new LinkedList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Message message = new Message();
            message.setMessage_id(cursor.getString(cursor.getColumnIndex("message_id")));
            message.setSys_object_session_id(cursor.getString(cursor.getColumnIndex("sys_object_session_id")));
            message.setSys_subject_session_id(cursor.getString(cursor.getColumnIndex("sys_subject_session_id")));
            message.setM_id(cursor.getInt(cursor.getColumnIndex("m_id")));
            message.setHint(cursor.getInt(cursor.getColumnIndex("hint_type")));
            message.setSendTime(cursor.getLong(cursor.getColumnIndex("send_time")));
            message.setOwner(cursor.getString(cursor.getColumnIndex("owner")));
            message.setSender(cursor.getString(cursor.getColumnIndex("sender_id")));
            message.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
            message.setContentType(cursor.getInt(cursor.getColumnIndex("content_type")));
            message.setContent(cursor.getString(cursor.getColumnIndex("content")));
            message.setReceive(cursor.getString(cursor.getColumnIndex("receiver_id")));
            message.setImage_url(cursor.getString(cursor.getColumnIndex("image_url")));
            message.setImage_path(cursor.getString(cursor.getColumnIndex("image_path")));

            message.setVideo_url(cursor.getString(cursor.getColumnIndex("video_url")));
            message.setVideo_path(cursor.getString(cursor.getColumnIndex("video_path")));

            message.setImage_thumb_url(cursor.getString(cursor.getColumnIndex("image_thumb_url")));
            message.setImage_thumb_path(cursor.getString(cursor.getColumnIndex("image_thumb_path")));
            message.setVideo_thumb_url(cursor.getString(cursor.getColumnIndex("video_thumb_url")));
            message.setVideo_thumb_path(cursor.getString(cursor.getColumnIndex("video_thumb_path")));

            message.setMsg_status(cursor.getInt(cursor.getColumnIndex("msg_status")));
            message.setChatId(cursor.getString(cursor.getColumnIndex("chat_id")));
            message.setMsg_type(cursor.getInt(cursor.getColumnIndex("msg_type")));
            message.setItem_type(cursor.getInt(cursor.getColumnIndex("item_type")));
            message.setImage_width(cursor.getInt(cursor.getColumnIndex("image_width")));
            message.setImage_height(cursor.getInt(cursor.getColumnIndex("image_height")));
            message.setRetryTimes(cursor.getInt(cursor.getColumnIndex("retry_times")));
            message.setTranslate(cursor.getString(cursor.getColumnIndex("translate")));
            message.setVideo_thumb_width(cursor.getInt(cursor.getColumnIndex("video_thumb_width")));
            message.setVideo_thumb_height(cursor.getInt(cursor.getColumnIndex("video_thumb_height")));
            message.setSeq(cursor.getLong(cursor.getColumnIndex("message_seq")));
            message.setRead_num(cursor.getInt(cursor.getColumnIndex("read_num")));
                message.setChat_type(cursor.getInt(cursor.getColumnIndex("chat_type")));
            message.setReply_seq(cursor.getLong(cursor.getColumnIndex("reply_seq")));
            // reply_msg holds a whole Message as JSON. Null or empty text is skipped. Text that
            // Gson cannot parse is only logged and the reply left unset, so one bad row does not
            // stop the rest of the page from loading.
            String replyMsg = cursor.getString(cursor.getColumnIndex("reply_msg"));
            if (!TextUtils.isEmpty(replyMsg)){
                Logger.d("replyMsg：：" + replyMsg);
                try {
                    message.setReply_msg(gson.fromJson(replyMsg, Message.class));
                }catch (Throwable throwable){
                    Logger.d("解析回复消息提异常：：" + replyMsg + "\n" + throwable);
                }
            }
            messages.add(message);
            cursor.moveToNext();
        }
        // The cursor is closed only after the loop finishes normally.
        cursor.close();
        return messages;
    }


    public void deleteConversation(String chatId) {
        db.delete("session", "chat_id like ?", new String[]{chatId});
        db.delete("message", "chat_id like ?", new String[]{chatId});
    }

    /**
     * Returns a list with at most one message: the row with the highest message_seq in this chat
     * for the current owner, or an empty list when there is none. The reply JSON is parsed without
     * a try block, so unreadable reply_msg text throws out of this method.
     */
    @SuppressLint("Range")
    public LinkedList<Message> getMaxSeqMessage(String id) {
        LinkedList<Message> messages = new LinkedList<>();
        // The LIMIT clause is "offset * size, count" with 0, 1 and 1 bound as text. SQLite turns
        // the text into numbers for the multiplication, so the offset is 0 * 1 = 0 and the count
        // is 1.
        Cursor c = db.rawQuery("select * from message where chat_id = ? and owner = ? order by message_seq desc limit ? * ? , ?", new String[]{id, MConstant.INSTANCE.getCusResultBean().getSession_id(),0 + "", 1 + "", 1 + ""});
        c.moveToFirst();
        while (!c.isAfterLast()) {
            Message message = new Message();
            message.setMessage_id(c.getString(c.getColumnIndex("message_id")));
            message.setSys_object_session_id(c.getString(c.getColumnIndex("sys_object_session_id")));
            message.setSys_subject_session_id(c.getString(c.getColumnIndex("sys_subject_session_id")));
            message.setM_id(c.getInt(c.getColumnIndex("m_id")));
            message.setHint(c.getInt(c.getColumnIndex("hint_type")));
            message.setSendTime(c.getLong(c.getColumnIndex("send_time")));
            message.setOwner(c.getString(c.getColumnIndex("owner")));
            message.setSender(c.getString(c.getColumnIndex("sender_id")));
            message.setDuration(c.getInt(c.getColumnIndex("duration")));
            message.setContentType(c.getInt(c.getColumnIndex("content_type")));
            message.setContent(c.getString(c.getColumnIndex("content")));
            message.setReceive(c.getString(c.getColumnIndex("receiver_id")));
            message.setImage_url(c.getString(c.getColumnIndex("image_url")));
            message.setImage_path(c.getString(c.getColumnIndex("image_path")));

            message.setVideo_url(c.getString(c.getColumnIndex("video_url")));
            message.setVideo_path(c.getString(c.getColumnIndex("video_path")));

            message.setImage_thumb_url(c.getString(c.getColumnIndex("image_thumb_url")));
            message.setImage_thumb_path(c.getString(c.getColumnIndex("image_thumb_path")));
            message.setVideo_thumb_url(c.getString(c.getColumnIndex("video_thumb_url")));
            message.setVideo_thumb_path(c.getString(c.getColumnIndex("video_thumb_path")));

            message.setMsg_status(c.getInt(c.getColumnIndex("msg_status")));
            message.setChatId(c.getString(c.getColumnIndex("chat_id")));
            message.setMsg_type(c.getInt(c.getColumnIndex("msg_type")));
            message.setItem_type(c.getInt(c.getColumnIndex("item_type")));
            message.setImage_width(c.getInt(c.getColumnIndex("image_width")));
            message.setImage_height(c.getInt(c.getColumnIndex("image_height")));
            message.setRetryTimes(c.getInt(c.getColumnIndex("retry_times")));
            message.setTranslate(c.getString(c.getColumnIndex("translate")));
            message.setVideo_thumb_width(c.getInt(c.getColumnIndex("video_thumb_width")));
            message.setVideo_thumb_height(c.getInt(c.getColumnIndex("video_thumb_height")));
            message.setSeq(c.getLong(c.getColumnIndex("message_seq")));
            message.setRead_num(c.getInt(c.getColumnIndex("read_num")));
            message.setChat_type(c.getInt(c.getColumnIndex("chat_type")));
            message.setReply_seq(c.getLong(c.getColumnIndex("reply_seq")));
            String replyMsg = c.getString(c.getColumnIndex("reply_msg"));
            if (!TextUtils.isEmpty(replyMsg)) {
                message.setReply_msg(gson.fromJson(replyMsg,Message.class));
            }
            messages.add(message);
            c.moveToNext();
        }
        return messages;
    }


    /**
     * Loads one page of a chat, newest first. The page number is zero-based and multiplied by
     * pageSize to give the row offset. For example, page 2 with pageSize 20 gives offset 40, so
     * rows 41 to 60 in descending message_seq order come back.
     */
    @SuppressLint("Range")
    public LinkedList<Message> getMessageList(String id, int page, int pageSize) {
        LinkedList<Message> messages = new LinkedList<>();
        try {
            // The page size is bound twice: once as the multiplier inside the offset expression
            // and once as the row count.
            Cursor c = db.rawQuery("select * from message where chat_id = ? and owner = ? order by message_seq desc limit ? * ? , ?", new String[]{id, MConstant.INSTANCE.getCusResultBean().getSession_id(), "" + page, "" + pageSize, "" + pageSize});
            c.moveToFirst();
            while (!c.isAfterLast()) {
                Message message = new Message();
                message.setMessage_id(c.getString(c.getColumnIndex("message_id")));
                message.setSys_object_session_id(c.getString(c.getColumnIndex("sys_object_session_id")));
                message.setSys_subject_session_id(c.getString(c.getColumnIndex("sys_subject_session_id")));
                message.setM_id(c.getInt(c.getColumnIndex("m_id")));
                message.setHint(c.getInt(c.getColumnIndex("hint_type")));
                message.setSendTime(c.getLong(c.getColumnIndex("send_time")));
                message.setOwner(c.getString(c.getColumnIndex("owner")));
                message.setSender(c.getString(c.getColumnIndex("sender_id")));
                message.setDuration(c.getInt(c.getColumnIndex("duration")));
                message.setContentType(c.getInt(c.getColumnIndex("content_type")));
                message.setContent(c.getString(c.getColumnIndex("content")));
                message.setReceive(c.getString(c.getColumnIndex("receiver_id")));
                message.setImage_url(c.getString(c.getColumnIndex("image_url")));
                message.setImage_path(c.getString(c.getColumnIndex("image_path")));

                message.setVideo_url(c.getString(c.getColumnIndex("video_url")));
                message.setVideo_path(c.getString(c.getColumnIndex("video_path")));

                message.setImage_thumb_url(c.getString(c.getColumnIndex("image_thumb_url")));
                message.setImage_thumb_path(c.getString(c.getColumnIndex("image_thumb_path")));
                message.setVideo_thumb_url(c.getString(c.getColumnIndex("video_thumb_url")));
                message.setVideo_thumb_path(c.getString(c.getColumnIndex("video_thumb_path")));

                message.setMsg_status(c.getInt(c.getColumnIndex("msg_status")));
                message.setChatId(c.getString(c.getColumnIndex("chat_id")));
                message.setMsg_type(c.getInt(c.getColumnIndex("msg_type")));
                message.setItem_type(c.getInt(c.getColumnIndex("item_type")));
                message.setImage_width(c.getInt(c.getColumnIndex("image_width")));
                message.setImage_height(c.getInt(c.getColumnIndex("image_height")));
                message.setRetryTimes(c.getInt(c.getColumnIndex("retry_times")));
                message.setTranslate(c.getString(c.getColumnIndex("translate")));
                message.setVideo_thumb_width(c.getInt(c.getColumnIndex("video_thumb_width")));
                message.setVideo_thumb_height(c.getInt(c.getColumnIndex("video_thumb_height")));
                message.setSeq(c.getLong(c.getColumnIndex("message_seq")));
                message.setRead_num(c.getInt(c.getColumnIndex("read_num")));
                message.setChat_type(c.getInt(c.getColumnIndex("chat_type")));
                message.setReply_seq(c.getLong(c.getColumnIndex("reply_seq")));
                String replyMsg = c.getString(c.getColumnIndex("reply_msg"));
                if (!TextUtils.isEmpty(replyMsg)) {
                    message.setReply_msg(gson.fromJson(replyMsg,Message.class));
                }
                messages.add(message);
                c.moveToNext();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return messages;
    }

    /**
     * 获取本地数据库中最新或最早一条消息的seq
     */
    @SuppressLint("Range")
    public Long getMsgMineOrMaxSeq(String id, boolean isSelf) {
        // isSelf picks the sort direction. Descending returns the largest message_seq and
        // ascending the smallest, each taken from the first row only. The loop body returns on its
        // first pass, so it acts as an if. The result is null when the chat has no rows for this
        // owner or when the query throws.
        try {
            Cursor c = isSelf
                    ? db.rawQuery("select * from message where chat_id = ? and owner = ? order by message_seq desc limit ?, ?", new String[]{id, MConstant.INSTANCE.getCusResultBean().getSession_id(), 0 + "", 1 + ""})
                    : db.rawQuery("select * from message where chat_id = ? and owner = ? order by message_seq asc limit ?, ?", new String[]{id, MConstant.INSTANCE.getCusResultBean().getSession_id(), 0 + "", 1 + ""});
            c.moveToFirst();
            while (!c.isAfterLast()) {
                return c.getLong(c.getColumnIndex("message_seq"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true when no matching row exists, meaning the message may be inserted. A non-empty
     * mId is matched on message_id. Otherwise the lookup uses message_seq, so a message with an
     * empty id and seq 57 is checked against message_seq = 57. It is synchronized on the same
     * instance as both saveMessage overloads, so a check and the insert that follows it cannot
     * interleave with another save.
     */
    public synchronized boolean isCanSave(Long seq, String mId) {
        Logger.d("判断消息是否存在 seq：" + seq + ">>>>mId:" + mId);
        Cursor c;
        if (TextUtils.isEmpty(mId)) {
            c = db.rawQuery("select * from message where message_seq = ? and owner = ?", new String[]{"" + seq,MConstant.INSTANCE.getCusResultBean().getSession_id()});
        } else {
            c = db.rawQuery("select * from message where message_id = ? and owner = ?", new String[]{mId, MConstant.INSTANCE.getCusResultBean().getSession_id()});
        }
        // moveToFirst returns false only for an empty result, so its negation is the "not yet
        // stored" answer.
        boolean isEmpty = !c.moveToFirst();
        c.close();
        return isEmpty;
    }

    /**
     * Returns the session row for this chat and the current owner, or null when there is none. The
     * attached User is built from the session row's own user_* columns, not from the user table,
     * and is added only when user_id is non-empty.
     */
    @SuppressLint("Range")
    public Conversation queryByChatId(String userId) {
        Cursor c = db.rawQuery("select * from session where chat_id = ? and owner = ?", new String[]{userId, MConstant.INSTANCE.getCusResultBean().getSession_id()});
        if (c.moveToFirst()) {
            Conversation conversation = new Conversation();
            conversation.setChat_id(c.getString(c.getColumnIndex("chat_id")));
            conversation.setType(c.getString(c.getColumnIndex("type")));
            conversation.setOwner(c.getString(c.getColumnIndex("owner")));
            conversation.setNew_message(c.getString(c.getColumnIndex("new_message")));
            if (!TextUtils.isEmpty(c.getString(c.getColumnIndex("user_id")))) {
                User user = new User();
                user.setSession_id(c.getString(c.getColumnIndex("user_id")));
                user.setName(c.getString(c.getColumnIndex("user_name")));
                user.setHead(c.getString(c.getColumnIndex("user_head")));
                user.setHeadPath(c.getString(c.getColumnIndex("user_head_path")));
                conversation.setUser(user);
            }
            return conversation;
        }
        return null;
    }

    /**
     * Always returns a Message, even when no row matches. In that case every field keeps its
     * default value, so callers must check a field such as the message id to tell a miss from a
     * hit. Unlike toMessage, this method does not load reply_seq or reply_msg.
     */
    @SuppressLint("Range")
    public Message queryByMessageId(String messageId) {
        Cursor c = db.rawQuery("select * from message where message_id = ? and owner = ?", new String[]{messageId, MConstant.INSTANCE.getCusResultBean().getSession_id()});
        Message message = new Message();
        if (c.moveToFirst()) {
            message.setMessage_id(c.getString(c.getColumnIndex("message_id")));
            message.setOwner(c.getString(c.getColumnIndex("owner")));
            message.setSys_object_session_id(c.getString(c.getColumnIndex("sys_object_session_id")));
            message.setSys_subject_session_id(c.getString(c.getColumnIndex("sys_subject_session_id")));

            message.setSendTime(c.getLong(c.getColumnIndex("send_time")));
            message.setSeq(c.getLong(c.getColumnIndex("message_seq")));
            message.setSender(c.getString(c.getColumnIndex("sender_id")));
            message.setDuration(c.getInt(c.getColumnIndex("duration")));
            message.setContentType(c.getInt(c.getColumnIndex("content_type")));
            message.setContent(c.getString(c.getColumnIndex("content")));
            message.setReceive(c.getString(c.getColumnIndex("receiver_id")));
            message.setImage_url(c.getString(c.getColumnIndex("image_url")));
            message.setImage_path(c.getString(c.getColumnIndex("image_path")));

            message.setVideo_url(c.getString(c.getColumnIndex("video_url")));
            message.setVideo_path(c.getString(c.getColumnIndex("video_path")));

            message.setImage_thumb_url(c.getString(c.getColumnIndex("image_thumb_url")));
            message.setImage_thumb_path(c.getString(c.getColumnIndex("image_thumb_path")));
            message.setVideo_thumb_url(c.getString(c.getColumnIndex("video_thumb_url")));
            message.setVideo_thumb_path(c.getString(c.getColumnIndex("video_thumb_path")));

            message.setMsg_status(c.getInt(c.getColumnIndex("msg_status")));
            message.setChatId(c.getString(c.getColumnIndex("chat_id")));
            message.setMsg_type(c.getInt(c.getColumnIndex("msg_type")));
            message.setItem_type(c.getInt(c.getColumnIndex("item_type")));
            message.setImage_width(c.getInt(c.getColumnIndex("image_width")));
            message.setImage_height(c.getInt(c.getColumnIndex("image_height")));
            message.setRetryTimes(c.getInt(c.getColumnIndex("retry_times")));
            message.setTranslate(c.getString(c.getColumnIndex("translate")));
            message.setHint(c.getInt(c.getColumnIndex("hint_type")));
            message.setRead_num(c.getInt(c.getColumnIndex("read_num")));
                        message.setVideo_thumb_width(c.getInt(c.getColumnIndex("video_thumb_width")));
            message.setVideo_thumb_height(c.getInt(c.getColumnIndex("video_thumb_height")));
            message.setChat_type(c.getInt(c.getColumnIndex("chat_type")));
        }
        return message;
    }


    /**
     * Returns the stored msg_type, or -1 when no row matches. When mId is given, both message_seq
     * and message_id must match. queryByMessageSEQ, by contrast, uses the id alone.
     */
    @SuppressLint("Range")
    public int queryByMessageMsgType(String seq, String mId) {
        Cursor c;

        if (TextUtils.isEmpty(mId)) {
            c = db.rawQuery("select * from message where message_seq = ? and owner = ?", new String[]{seq, MConstant.INSTANCE.getCusResultBean().getSession_id()});
        } else {
            c = db.rawQuery("select * from message where message_seq = ? and message_id = ? and owner = ?", new String[]{seq, mId, MConstant.INSTANCE.getCusResultBean().getSession_id()});
        }
        if (c.moveToFirst()) {
            return c.getInt(c.getColumnIndex("msg_type"));
        }

        return -1;
    }

    /**
     * Returns true when the message exists. It uses the same selection as isCanSave with the
     * opposite result, except that here seq arrives already as a string.
     */
    public boolean queryByMessageSEQ(String seq, String mId) {
        Cursor c;
        if (TextUtils.isEmpty(mId)) {
            c = db.rawQuery("select * from message where message_seq = ? and owner = ?", new String[]{seq, MConstant.INSTANCE.getCusResultBean().getSession_id()});
        } else {
            c = db.rawQuery("select * from message where message_id = ? and owner = ?", new String[]{mId, MConstant.INSTANCE.getCusResultBean().getSession_id()});
        }
        if (c.moveToFirst()) {
            return true;
        }

        return false;
    }

    /**
     * The user table is keyed by session_id alone, with no owner filter. When no row matches, an
     * empty User is returned instead of null.
     */
    @SuppressLint("Range")
    public User queryByUserId(String userId) {
        Cursor c = db.rawQuery("select * from user where session_id = ?", new String[]{userId});
        User user = new User();
        if (c.moveToFirst()) {
            user.setSession_id(c.getString(c.getColumnIndex("session_id")));
            user.setHead(c.getString(c.getColumnIndex("head_url")));
            user.setHeadPath(c.getString(c.getColumnIndex("head_path")));
            user.setAlliance(c.getString(c.getColumnIndex("alliance")));
            user.setName(c.getString(c.getColumnIndex("name")));
        }
        return user;
    }

    /**
     * Drops duplicates before inserting. When isCanSave finds the message id, or the seq if the id
     * is empty, already stored for this owner, it returns false with no notification and no
     * insert. Otherwise it hands off to the three-argument overload with canSave set to true.
     */
    public synchronized boolean saveMessage(Message message, boolean isNeedNotify) {
        long m_seq = message.getSeq();
        String mId = message.getMessage_id();
        Logger.d("保存消息m_seq：" + m_seq + ">>>>mId:" + mId);
        boolean isCanSave = isCanSave(m_seq, mId);
        if (!isCanSave) {
            Logger.d("当前消息已存在于本地数据库当中！！！" + message.getSeq());
            return false;
        }
        return saveMessage(message, isNeedNotify, true);
    }

    /**
     * Plain insert of every user field. SQLiteDatabase.insert reports a failed insert, such as a
     * constraint conflict, by returning -1 instead of throwing.
     */
    public void saveUser(User user) {
        ContentValues cv = new ContentValues();
        cv.put("session_id", user.getSession_id());
        cv.put("head_url", user.getHead());
        cv.put("head_path", user.getHeadPath());
        cv.put("name", user.getName());
        cv.put("alliance", user.getAlliance());
        db.insert("user", null, cv);
    }

    /**
     * Partial update keyed by message_id. A field is written only when it holds a non-default
     * value: a non-empty string, a non-zero number (msg_status and send_time must be above zero),
     * or a non-null reply. So this method can never reset a column to empty or 0. For example, a
     * message carrying only content "hi" and msg_status 0 changes the content column alone.
     */
    public void updateMessage(Message msg) {
        Logger.d("updateMessage：" + msg.getSeq() + ">>getMsg_type:" + msg.getMsg_type() + ">>>>>>mId:" + msg.getMessage_id());
        try {
            ContentValues cv = new ContentValues();
            if (msg.getCreateTime() != 0) {
                cv.put("create_at", msg.getCreateTime());
            }
            if (!TextUtils.isEmpty(msg.getContent())) {
                cv.put("content", msg.getContent());
            }

            if (!TextUtils.isEmpty(msg.getSender())) {
                cv.put("sender_id", msg.getSender());
            }
            if (!TextUtils.isEmpty(msg.getReceive())) {
                cv.put("receiver_id", msg.getReceive());
            }
            if (!TextUtils.isEmpty(msg.getImage_thumb_url())) {
                cv.put("image_thumb_url", msg.getImage_thumb_url());
            }
            if (!TextUtils.isEmpty(msg.getImage_thumb_path())) {
                cv.put("image_thumb_path", msg.getImage_thumb_path());
            }
            if (!TextUtils.isEmpty(msg.getVideo_thumb_url())) {
                cv.put("video_thumb_url", msg.getVideo_thumb_url());
            }
            if (!TextUtils.isEmpty(msg.getVideo_thumb_path())) {
                cv.put("video_thumb_path", msg.getVideo_thumb_path());
            }

            if (!TextUtils.isEmpty(msg.getVideo_url())) {
                cv.put("video_url", msg.getVideo_url());
            }
            if (!TextUtils.isEmpty(msg.getVideo_path())) {
                cv.put("video_path", msg.getVideo_path());
            }

            if (msg.getMsg_status() > 0) {
                cv.put("msg_status", msg.getMsg_status());
            }
            if (msg.getMsg_type() != 0) {
                cv.put("msg_type", msg.getMsg_type());
            }
            if (msg.getContentType() != 0) {
                cv.put("content_type", msg.getContentType());
            }
            if (!TextUtils.isEmpty(msg.getChatId())) {
                cv.put("chat_id", msg.getChatId());
            }
            if (!TextUtils.isEmpty(msg.getImage_url())) {
                cv.put("image_url", msg.getImage_url());
            }
            if (!TextUtils.isEmpty(msg.getImage_path())) {
                cv.put("image_path", msg.getImage_path());
            }
            if (msg.getImage_width() != 0) {
                cv.put("image_width", msg.getImage_width());
            }
            if (msg.getImage_height() != 0) {
                cv.put("image_height", msg.getImage_height());
            }
            if (msg.getRetryTimes() != 0) {
                cv.put("retry_times", msg.getRetryTimes());
            }
            if (!TextUtils.isEmpty(msg.getTranslate())) {
                cv.put("translate", msg.getTranslate());
            }
            if (msg.getVideo_thumb_width() != 0) {
                cv.put("video_thumb_width", msg.getVideo_thumb_width());
            }
            if (msg.getVideo_thumb_height() != 0) {
                cv.put("video_thumb_height", msg.getVideo_thumb_height());
            }
            if (!TextUtils.isEmpty(msg.getOwner())) {
                cv.put("owner", msg.getOwner());
            }
            if (msg.getSeq() != 0) {
                cv.put("message_seq", msg.getSeq());
            }
            if (msg.getSendTime() > 0) {
                cv.put("send_time", msg.getSendTime());
            }
            if (msg.getDuration() != 0) {
                cv.put("duration", msg.getDuration());
            }
            if (msg.getHint() != 0) {
                cv.put("hint_type", msg.getHint());
            }
            if (msg.getRead_num() != 0) {
                cv.put("read_num", msg.getRead_num());
            }
                        if (msg.getPrompTime() != 0) {
                cv.put("prompt_time", msg.getPrompTime());
            }
                if (msg.getReply_seq() != 0) {
                cv.put("reply_seq", msg.getReply_seq());
            }
                if (msg.getReply_msg() != null){
                cv.put("reply_msg", gson.toJson(msg.getReply_msg()));
            }
            // If no field qualified, the ContentValues is empty and SQLiteDatabase.update throws.
            // A null message id also fails when the argument is bound. Both exceptions end in the
            // catch below and are only logged.
            db.update("message", cv, "message_id = ?", new String[]{msg.getMessage_id()});
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("更新消息失败：" + e.getMessage());
        }
    }

    /**
     * Writes msg_type unconditionally, including 0. The row is found by message_id when one is
     * present and by message_seq otherwise, each time within the given chat_id.
     */
    public void updateMessageType(Message msg) {
        try {
            Logger.d("更改消息类型 seq：" + msg.getSeq() + ">>>mId:" + msg.getMessage_id());
            ContentValues cv = new ContentValues();
            cv.put("msg_type", msg.getMsg_type());
            if (TextUtils.isEmpty(msg.getMessage_id())) {
                db.update("message", cv, "message_seq = ? and chat_id = ?", new String[]{String.valueOf(msg.getSeq()), msg.getChatId()});
            } else {
                db.update("message", cv, "message_id = ? and chat_id = ?", new String[]{String.valueOf(msg.getMessage_id()), msg.getChatId()});
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("更新消息失败：" + e.getMessage());
        }
    }

    /**
     * Overwrites content for every row with this message_id. A null newContent is stored as NULL.
     */
    public void updateMsgContent(String mId, String newContent) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("content", newContent);
            Logger.d("修改消息内容》》mId:" + mId + ">>>newContent:" + newContent);
            db.update("message", cv, "message_id = ?", new String[]{mId});
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("更新消息失败：" + e.getMessage());
        }
    }

        /**
         * A prompt time of 0 is treated as "no value" and changes nothing.
         */
        public void updateMsgPromptTime(long promTime,String mId) {
        if (promTime == 0) {
            return;
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put("prompt_time", promTime);
            db.update("message", cv, "message_id = ?", new String[]{mId});
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("更新消息失败：" + e.getMessage());
        }
    }

    /**
     * A seq of 0 means "not assigned yet" and is skipped. seq is a boxed Long, so a null seq
     * throws when it is unboxed for the comparison, and that exception is caught below like the
     * others.
     */
    public void updateMsgSeq(String chatId,String mId, Long seq) {
        try {
            if (seq == 0) {
                return;
            }
            ContentValues cv = new ContentValues();
            cv.put("message_seq", seq);
            db.update("message", cv, "message_id = ? and chat_id = ?", new String[]{String.valueOf(mId),chatId});
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("更新消息失败：" + e.getMessage());
        }
    }

    /**
     * Like updateMsgSeq, but it also writes msgStatus in the same statement. When seq is 0, the
     * status is not written either.
     */
    public void updateMsgSeqAndStatus(String chatId,String mId, Long seq,int msgStatus) {
        try {
            if (seq == 0) {
                return;
            }
            ContentValues cv = new ContentValues();
            cv.put("message_seq", seq);
            cv.put("msg_status", msgStatus);
            db.update("message", cv, "message_id = ? and chat_id = ?", new String[]{String.valueOf(mId),chatId});
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("更新消息失败：" + e.getMessage());
        }
    }

    /**
     * Writes msgStatus for every row with this message_id, with no chat or owner filter.
     */
    public void updateMsgStatus(String mId, int msgStatus) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("msg_status", msgStatus);
            Logger.d("更新消息状态》》mId:" + mId + ">>>msgStatus:" + msgStatus);
            db.update("message", cv, "message_id = ?", new String[]{mId});
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("更新消息失败：" + e.getMessage());
        }
    }
    /**
     * 消息已读状态
     *
     */
    public void updateMsgStatusAndReadNum(Message msg) {
        try {
            ContentValues cv = new ContentValues();
                        // Each of the two fields is written only when non-zero. If both are zero,
                        // the empty ContentValues makes update throw, and the catch below only
                        // logs it.
                        if (msg.getMsg_status()!=0) {
                cv.put("msg_status", msg.getMsg_status());
            }
                        if (msg.getRead_num()!=0) {
                cv.put("read_num", msg.getRead_num());
            }

            Logger.d("更改消息的已读状态和数量 message.getSeq():" + msg.getSeq());
            String m_id = msg.getMessage_id();
            if (TextUtils.isEmpty(m_id)) {
                // Rows whose msg_status is already 4 or 1 are excluded, so they keep their current
                // status and read count.
                db.update("message", cv, "message_seq = ? and chat_id = ? and msg_status !=4 and msg_status !=1", new String[]{String.valueOf(msg.getSeq()),  msg.getChatId()});
            } else {
                db.update("message", cv, "message_id = ? and chat_id = ? and msg_status !=4 and msg_status !=1",    new String[]{m_id, msg.getChatId()});
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("更新消息失败：" + e.getMessage());
        }
    }

    /**
     * Finds the row by message_seq within the chat and skips the write when msg_type is 0.
     * updateReplySeq is then called outside the try block, so it runs even if this update failed.
     */
    public void updateMsgType(Message message) {
        try {
            ContentValues cv = new ContentValues();
            if (message.getMsg_type() != 0) {
                cv.put("msg_type", message.getMsg_type());
            }
            Logger.d("message.getSeq():" + message.getSeq() + ">>>message.getChatId():" + message.getChatId() + ">>>message.getMsg_type()：" + message.getMsg_type());
            db.update("message", cv, "message_seq = ? and chat_id = ?", new String[]{String.valueOf(message.getSeq()),  message.getChatId()});

        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("更新消息失败：" + e.getMessage());
        }
        updateReplySeq(message);
    }

    /**
     * Acts only on msg_type 16. Every message in the chat whose reply_seq equals this message's
     * seq gets reply_seq set to its negative and reply_msg cleared. For example, seq 120 turns
     * reply_seq 120 into -120. The empty reply_msg is then skipped by the readers. Because the
     * value is negated, running this again does not match the same rows.
     */
    public void updateReplySeq(Message msg) {
        if (16 != msg.getMsg_type()){
            return;
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put("reply_seq", -msg.getSeq());
            cv.put("reply_msg", "");
            db.update("message", cv, "reply_seq = ? and chat_id = ?", new String[]{String.valueOf(msg.getSeq()), msg.getChatId()});
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("更新消息失败：" + e.getMessage());
        }
    }

    /**
     * chat_id is compared with LIKE, so a chatId with no % or _ acts as an exact match. The update
     * is limited to the current owner's session row.
     */
    public void updateSessionNewMsg(String chatId, String new_message) {
        ContentValues cv = new ContentValues();
        cv.put("new_message", new_message);
        db.update("session", cv, "chat_id like ? and owner = ?", new String[]{chatId,MConstant.INSTANCE.getCusResultBean().getSession_id()});
    }

    /**
     * Does nothing without a session id. Only non-empty fields are written, so a blank name or
     * avatar never replaces a stored one.
     */
    public void updateUser(User user) {
        ContentValues cv = new ContentValues();
        if (TextUtils.isEmpty(user.getSession_id())) {
            return;
        }
        if (!TextUtils.isEmpty(user.getAlliance())) {
            cv.put("alliance", user.getAlliance());
        }
        if (!TextUtils.isEmpty(user.getName())) {
            cv.put("name", user.getName());
        }
        if (!TextUtils.isEmpty(user.getHeadPath())) {
            cv.put("head_path", user.getHeadPath());
        }
        if (!TextUtils.isEmpty(user.getHead())) {
            cv.put("head_url", user.getHead());
        }
        db.update("user", cv, "session_id = ?", new String[]{user.getSession_id()});

    }

    /**
     * Returns false without writing when canSave is false. Otherwise the receive listeners are
     * notified first, before the insert, so a listener that reads the database at once may not
     * find the row yet. The return value reflects only the canSave check, because insert errors
     * are caught and logged.
     */
    public synchronized boolean saveMessage(Message message, boolean isNeedNotify, boolean canSave) {
        try {

            if (!canSave) {
                Logger.d(message.getSeq() + "《已经存在或者该消息类型不需要存本地>>msgType:" + message.getMsg_type());
                return false;
            }

            if (isNeedNotify) {
                StarChatUtil.getInstance().notifyReceiveMessageListener(message);
            }

            Logger.d("保存消息成功：" + message.getSeq() + ">>getMsg_type:" + message.getMsg_type());
            ContentValues cv = new ContentValues();
            cv.put("message_id", message.getMessage_id());
            // owner is always the current account's session id, whatever message.getOwner() holds,
            // which keeps the row visible to the owner-filtered queries.
            cv.put("owner", MConstant.INSTANCE.getCusResultBean().getSession_id());
            cv.put("sys_object_session_id", message.getSys_object_session_id());
            cv.put("sys_subject_session_id", message.getSys_subject_session_id());
            cv.put("create_at", message.getCreateTime());
            cv.put("content", message.getContent());
            cv.put("sender_id", message.getSender());
            cv.put("hint_type", message.getHint());
            cv.put("receiver_id", message.getReceive());
            cv.put("image_thumb_url", message.getImage_thumb_url());
            cv.put("image_thumb_path", message.getImage_path());
            cv.put("video_thumb_url", message.getVideo_thumb_url());
            cv.put("video_thumb_path", message.getVideo_thumb_path());

            cv.put("video_url", message.getVideo_url());
            cv.put("video_path", message.getVideo_path());

            cv.put("msg_status", message.getMsg_status());
            // A send time of 0 is replaced with the current time in whole seconds. For example,
            // 5_000 milliseconds divided by 1000 gives 5.
            if (message.getSendTime() == 0) {
                cv.put("send_time", System.currentTimeMillis() / 1000);
            } else {
                cv.put("send_time", message.getSendTime());
            }
            cv.put("msg_type", message.getMsg_type());
            cv.put("content_type", message.getContentType());
            cv.put("chat_id", message.getChatId());
            cv.put("image_url", message.getImage_url());
            cv.put("image_path", message.getImage_path());

            cv.put("video_url", message.getVideo_url());
            cv.put("video_path", message.getVideo_path());

            cv.put("item_type", message.getItem_type());
            cv.put("image_width", message.getImage_width());
            cv.put("image_height", message.getImage_height());
            cv.put("retry_times", message.getRetryTimes());
            cv.put("translate", message.getTranslate());
            cv.put("video_thumb_width", message.getVideo_thumb_width());
            cv.put("video_thumb_height", message.getVideo_thumb_height());
            // A seq of 0 or less falls back to the preset seq. A message saved before it has a
            // real seq still gets an ordering value, which updateMsgSeq can later overwrite.
            cv.put("message_seq", message.getSeq() > 0 ? message.getSeq() : message.getPresetSeq());
            cv.put("duration", message.getDuration());
            cv.put("read_num", message.getRead_num());
                        cv.put("chat_type", message.getChat_type());
                        cv.put("prompt_time", message.getPrompTime());
                // The reply columns are set only when a reply object exists. Otherwise they keep
                // whatever default the table defines.
                if (message.getReply_msg() != null){
                cv.put("reply_seq", message.getReply_seq());
                cv.put("reply_msg", gson.toJson(message.getReply_msg()));
            }


            db.insert("message", null, cv);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;

    }

    /**
     * Here page is used directly as the row offset, not multiplied by pageSize. For example, page
     * 40 with pageSize 20 returns rows 41 to 60, newest first. It returns null on any failure,
     * where the three-argument overload returns a list.
     */
    @SuppressLint("Range")
    public LinkedList<Message> getMessageList(String id, int page, int pageSize, Long seq) {
        try {
            Cursor c = db.rawQuery("select * from message where chat_id = ? and owner = ? order by message_seq desc limit ?, ?", new String[]{id, MConstant.INSTANCE.getCusResultBean().getSession_id(), "" + page, "" + pageSize});
            return toMessage(c);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Returns only messages whose message_seq is strictly greater than seq, in descending or
     * ascending order depending on isDesc, with page as the row offset. For example, seq 100,
     * ascending, page 0 and pageSize 20 gives up to 20 messages after 100, oldest first. It
     * returns null on any failure.
     */
    @SuppressLint("Range")
    public LinkedList<Message> getMessageList(String id, int page, int pageSize, boolean isDesc, Long seq) {
        try {

            String sql = isDesc ?
                    "select * from message where chat_id = ? and owner = ? and message_seq > ? order by message_seq desc limit ?, ?" :
                    "select * from message where chat_id = ? and owner = ? and message_seq > ? order by message_seq asc limit ?, ?";

            Cursor c = db.rawQuery(sql, new String[]{id, MConstant.INSTANCE.getCusResultBean().getSession_id(), seq + "", page + "", pageSize + ""});
            return toMessage(c);
        } catch (Throwable throwable) {
            Logger.d(id + " 查询本地数据异常：" + throwable);
            throwable.printStackTrace();
        }
        return null;
    }


    /**
     * Returns every message in the half-open range (min, max], newest first. A LIMIT count of -1
     * means no limit in SQLite, so nothing is cut off. For example, min 10 and max 15 gives seqs
     * 15, 14, 13, 12 and 11.
     */
    public LinkedList<Message> getMessageList(String id, Long min, Long max) {
        try {
            // The "0" offset and "-1" count are bound as text, and SQLite treats the negative
            // count as unlimited.
            Cursor c = db.rawQuery("select * from message where chat_id = ? and owner = ? and message_seq > ? and message_seq <= ? order by message_seq desc limit ?, ?", new String[]{id, MConstant.INSTANCE.getCusResultBean().getSession_id(), min + "", max + "", "0", "-1"});
            return toMessage(c);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

}
