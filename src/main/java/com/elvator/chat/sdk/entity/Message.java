/*
 * Holds one chat list entry: identity, sequence and status fields, image and video paths and
 * sizes, and a raw content string that may carry JSON. Typed getters parse that JSON on demand
 * with the parser from MConstant.INSTANCE.getGson() and keep the result in a field. Because of
 * that cache, content must be set before the first such call, and later content changes do not
 * reset a bean already parsed. Media getters fall back from explicit fields to the first entry of
 * imgListBean, and finally to 0f or an empty string. getItemType hands item_type to the multi-item
 * adapter interface, which picks how the row is drawn.
 */
package com.elvator.chat.sdk.entity;

import android.text.TextUtils;

import com.elvator.chat.sdk.bean.ContentBaseBean;
import com.elvator.chat.sdk.bean.ImgListBean;
import com.elvator.chat.sdk.bean.MsgContentBean;
import com.elvator.chat.sdk.bean.MsgWebInfoBean;
import com.elvator.chat.sdk.bean.RobotContentMsgBean;
import com.elvator.chat.sdk.bean.SpeechBean;
import com.elvator.chat.sdk.bean.SpeechItem;
import com.elvator.chat.sdk.bean.SpeechNodeBean;
import com.elvator.chat.sdk.bean.WebInfoBean;
import com.elvator.chat.sdk.common.tools.MConstant;
import com.elvator.chat.sdk.common.tools.WCommonUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 消息列表数据
 * 包括 消息，提示，系统 及其他相关类型
 * 不同的消息展示类型请修改 item_type
 * <p>
 * 可扩展
 */
public class Message implements MultiItemEntity, Serializable {

    private String owner;
    private String content;  //消息内容
    /**
     * Both timestamps stay 0 until a setter stores a value.
     */
    private long sendTime = 0;
    private long createTime = 0;

    /**
     * Read through isSelf() and written through setSelf.
     */
    private boolean isSelf;
    private int hint;
    private int retryTimes;

    private long seq;
    private String receive;
    private String sender;
    private int msg_status;
    private int chat_type;
    /**
     * A msg_type of 18 is the only value that lets the three speech getters parse content.
     */
    private int msg_type;
    /**
     * A contentType above 4 is required before getContentBaseBean parses content.
     */
    private int contentType;

    private String tipsTimeToFormat;

    private int m_id;

    private String video_url;
    private String video_path;
    private int video_thumb_width, video_thumb_height;
    private String video_thumb_url;
    private String video_thumb_path;
    private String thumb_resource_key;
    /**
     * Exposed through getRead_num and setRead_num, whose names differ from the field.
     */
    private int read_number;
    private String message_id;
    private long reply_seq;
    private long relation_seq;
    /**
     * Nested message. Serializing this Message also writes the replied-to one, since Java
     * serialization follows every non-null reference field.
     */
    private Message reply_msg;
    private String headUrl;
    private String replyFormatContent;
    private int duration; // 消息时长
    private String translate; // 翻译内容
    /**
     * Returned by both getItemType and getItem_type; the multi-item adapter uses it to choose the
     * row view.
     */
    private int item_type;
    private String name;
    private String chatId;
    private String aiblanceName;
    private String sys_object_session_id;
    private String sys_subject_session_id;
    private String resource_key;
    private int image_width;
    private int image_height;
    private String image_path;
    private String image_url;
    private String image_thumb_url;
    private String image_thumb_path;

    private long presetSeq;
    private long prompTime;

    /**
     * msgContentBean, speechBean, speechItem, speechNodeBean, webInfoBean and contentBaseBean are
     * caches filled from content by their getters. Only speechBean, webInfoBean and
     * contentBaseBean can also be preset by a setter, which skips parsing. Any non-null cache is
     * written when the Message is serialized, so its class must be serializable or writeObject
     * throws NotSerializableException.
     */
    private MsgContentBean msgContentBean;
    private SpeechBean speechBean;
    private SpeechItem speechItem;
    private SpeechNodeBean speechNodeBean;
    /**
     * Fallback source for image and video paths and sizes. Getters read only its first entry, so a
     * non-null list must not be empty or get(0) throws IndexOutOfBoundsException.
     */
    private List<ImgListBean> imgListBean;
    private WebInfoBean webInfoBean;

    private ContentBaseBean<Objects> contentBaseBean;

    /**
     * Never parsed from content; it holds only what setMsgWebInfoBean stores.
     */
    private MsgWebInfoBean msgWebInfoBean;

    public String getAiblanceName() {
        return aiblanceName;
    }

    public String getChatId() {
        return chatId;
    }

    public int getChat_type() {
        return chat_type;
    }

    public String getContent() {
        return content;
    }

    @SuppressWarnings("rawtypes")
    public ContentBaseBean getContentBaseBean() {

        // Parses only when nothing is cached, contentType is above 4 and content begins with "{".
        // For example, contentType 5 with content {"a":1} is parsed once, while contentType 4
        // returns the cached value or null. Because contentType is tested first, a null content is
        // dereferenced only when contentType exceeds 4.
        if (contentBaseBean == null && contentType > 4 &&
                content.startsWith("{")) {
            // Decoded as the raw ContentBaseBean class, so no type argument reaches the parser;
            // parse errors are not caught here.
            contentBaseBean = MConstant.INSTANCE.getGson().fromJson(content, ContentBaseBean.class);
        }
        return contentBaseBean;
    }

    /**
     * 获取消息类型
     */
    public String getContentMsgType() {
        // Not cached: content is turned into a JSON object on every call and its "type" field
        // read, while non-JSON content gives null. A null content throws NullPointerException at
        // startsWith.
        if (content.startsWith("{")) {
            return WCommonUtil.INSTANCE.toJSONObject(content).optString("type");
        }
        return null;
    }

    /**
     * 消息内容
     */
    public String getContentTxt() {
        // A parsed MsgContentBean wins over the raw text. The second call reuses the cached bean
        // instead of parsing again.
        if (getMsgContentBean() != null) {
            return getMsgContentBean().getMsg();
        } else {
            return getContent();
        }
    }

    public int getContentType() {
        return contentType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getHint() {
        return hint;
    }

    /**
     * 获得动态图 height
     */
    public Float getImageHeight() {
        // An explicit height above 0 wins, then the first imgListBean entry, then 0f. For example,
        // image_height 0 with a non-null list returns the first entry's height.
        if (image_height > 0) {
            return (float) image_height;
        } else if (imgListBean != null) {
            return imgListBean.get(0).getImgHeight();
        }
        return 0f;
    }

    /**
     * 获取动态图 Width
     */
    public Float getImageWidth() {
        // Same order as getImageHeight, using widths.
        if (image_width > 0) {
            return (float) image_width;
        } else if (imgListBean != null) {
            return imgListBean.get(0).getImgWidth();
        }
        return 0f;
    }

    public int getImage_height() {
        return image_height;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getImage_thumb_path() {
        return image_thumb_path;
    }

    public String getImage_thumb_url() {
        return image_thumb_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getImage_width() {
        return image_width;
    }

    /**
     * 图片消息列表
     */
    public List<ImgListBean> getImgListBean() {
        return imgListBean;
    }

    /**
     * 获取图片路径
     *
     * @return 图片路径
     */
    public String getImgPath() {
        // Tries the local file path first, then the remote URL, then the first list entry.
        // TextUtils.isEmpty treats null and "" alike, so an empty path falls through to the URL.
        if (!TextUtils.isEmpty(image_path)) {
            return image_path;
        } else if (!TextUtils.isEmpty(image_url)) {
            return image_url;
        } else if (imgListBean != null) {
            return imgListBean.get(0).getImgPath();
        }
        // Gives an empty string rather than null when no source exists.
        return "";
    }

    @Override
    public int getItemType() {
        return item_type;
    }

    public int getItem_type() {
        return item_type;
    }

    public int getM_id() {
        return m_id;
    }

    public String getMessage_id() {
        return message_id;
    }


    /**
     * 获取消息内容实体
     */
    public MsgContentBean getMsgContentBean() {
        // Requires content to both start with "{" and end with "}", which is stricter than the
        // other JSON getters. For example, "{x" is not parsed and yields null unless a bean is
        // already cached. Parse errors propagate to the caller.
        if (msgContentBean == null && content.startsWith("{") && content.endsWith("}")) {
            msgContentBean = MConstant.INSTANCE.getGson().fromJson(content, MsgContentBean.class);
        }
        return msgContentBean;
    }

    public MsgWebInfoBean getMsgWebInfoBean() {
        return msgWebInfoBean;
    }

    public int getMsg_status() {
        return msg_status;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public long getPresetSeq() {
        return presetSeq;
    }

    public long getPrompTime() {
        return prompTime;
    }

    public int getRead_num() {
        return read_number;
    }

    public String getReceive() {
        return receive;
    }

    public long getRelation_seq() {
        return relation_seq;
    }

    public String getReplyFormatContent() {
        return replyFormatContent;
    }

    /**
     * 回复消息信息
     */
    public Message getReply_msg() {
        return reply_msg;
    }

    public long getReply_seq() {
        return reply_seq;
    }

    public String getResource_key() {
        return resource_key;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public RobotContentMsgBean getRobotContentMsgBean() {
        // Not cached and wrapped in try. Each call parses content anew, and any exception,
        // including malformed JSON, yields null instead of propagating.
        if (content.startsWith("{")) {
            try {
                return MConstant.INSTANCE.getGson().fromJson(content, RobotContentMsgBean.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getSender() {
        return sender;
    }

    public long getSeq() {
        return seq;
    }

    public SpeechBean getSpeechBean() {
        // Parsed only when msg_type is 18. The same JSON is decoded separately into SpeechBean,
        // SpeechItem and SpeechNodeBean, each cached in its own field.
        if (speechBean == null && msg_type == 18 &&
                content.startsWith("{")) {
            speechBean = MConstant.INSTANCE.getGson()
                    .fromJson(content, SpeechBean.class);
        }
        return speechBean;
    }

    public SpeechItem getSpeechItem() {
        // Same gate as getSpeechBean; with any other msg_type and nothing cached it returns null.
        if (speechItem == null && msg_type == 18 &&
                content.startsWith("{")) {
            speechItem = MConstant.INSTANCE.getGson()
                    .fromJson(content, SpeechItem.class);
        }
        return speechItem;
    }

    /**
     * 返回语音文件信息
     */
    public SpeechNodeBean getSpeechNodeBean() {
        if (speechNodeBean == null && msg_type == 18 &&
                content.startsWith("{")) {
            speechNodeBean = MConstant.INSTANCE.getGson()
                    .fromJson(content, SpeechNodeBean.class);
        }
        return speechNodeBean;
    }

    public String getSys_object_session_id() {
        return sys_object_session_id;
    }

    public String getSys_subject_session_id() {
        return sys_subject_session_id;
    }

    /**
     * 获取缩略图路径
     *
     * @return 获取缩略图路径
     */
    public String getThumbPath() {
        // Prefers the thumbnail URL over the local thumbnail path, the reverse of getVideoImgPath.
        // It then falls back to the full image path, the full URL and the first list entry's
        // thumbnail.
        if (!TextUtils.isEmpty(image_thumb_url)) {
            return image_thumb_url;
        } else if (!TextUtils.isEmpty(image_thumb_path)) {
            return image_thumb_path;
        } else if (!TextUtils.isEmpty(image_path)) {
            return image_path;
        } else if (!TextUtils.isEmpty(image_url)) {
            return image_url;
        } else if (imgListBean != null) {
            // Reached only when all four string fields above are null or empty.
            return imgListBean.get(0).getThumbUrl();
        }
        return "";
    }

    public String getThumb_resource_key() {
        return thumb_resource_key;
    }

    public String getTipsTimeToFormat() {
        return tipsTimeToFormat;
    }

    public String getTranslate() {
        return translate;
    }

    /**
     * 获取视频、动态图的首图
     */
    public String getVideoImgPath() {
        // Uses the locally saved thumbnail first, then the remote thumbnail URL. The list is used
        // only when its first entry has image type 1; otherwise the result is an empty string.
        if (!TextUtils.isEmpty(video_thumb_path)) { //是否有保存本地
            return video_thumb_path;
        } else if (!TextUtils.isEmpty(video_thumb_url)) {
            return video_thumb_url;
        } else if (imgListBean != null &&
                1 == imgListBean.get(0).getImgType()) {
            return imgListBean.get(0).getImgPath();
        }
        return "";
    }

    /**
     * 获取视图高度
     */
    public Float getVideoThumbHeight() {
        // Uses an explicit video thumbnail height above 0, else the first list entry's height,
        // else 0f.
        if (video_thumb_height > 0) {
            return (float) video_thumb_height;
        } else if (imgListBean != null) {
            return imgListBean.get(0).getImgHeight();
        }
        return 0f;
    }

    /**
     * 获取视频宽度
     */
    public Float getVideoThumbWidth() {
        if (video_thumb_width > 0) {
            return (float) video_thumb_width;
        } else if (imgListBean != null) {
            return imgListBean.get(0).getImgWidth();
        }
        return 0f;
    }

    public String getVideo_path() {
        return video_path;
    }

    public int getVideo_thumb_height() {
        return video_thumb_height;
    }

    public String getVideo_thumb_path() {
        return video_thumb_path;
    }

    public String getVideo_thumb_url() {
        return video_thumb_url;
    }

    public int getVideo_thumb_width() {
        return video_thumb_width;
    }

    public String getVideo_url() {
        return video_url;
    }

    public WebInfoBean getWebInfoBean() {
        // Parsing is gated only by the "{" check. Unlike the speech getters there is no msg_type
        // test, so any JSON content is decoded as WebInfoBean and cached.
        if (webInfoBean == null && content.startsWith("{")) {
            webInfoBean = MConstant.INSTANCE.getGson().fromJson(content, WebInfoBean.class);
        }
        return webInfoBean;
    }

    /**
     * A preset bean makes getWebInfoBean skip parsing.
     */
    public void setWebInfoBean(WebInfoBean webInfoBean) {
        this.webInfoBean = webInfoBean;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setAiblanceName(String aiblanceName) {
        this.aiblanceName = aiblanceName;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    /**
     * Does not clear cached beans, so a getter already called keeps returning the bean parsed from
     * the earlier content.
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Accepts the raw type and stores it in the typed field. A non-null value stops
     * getContentBaseBean from parsing.
     */
    public void setContentBaseBean(ContentBaseBean contentBaseBean) {
        this.contentBaseBean = contentBaseBean;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHint(int hint) {
        this.hint = hint;
    }

    public void setImage_height(int image_height) {
        this.image_height = image_height;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public void setImage_thumb_path(String image_thumb_path) {
        this.image_thumb_path = image_thumb_path;
    }

    public void setImage_thumb_url(String image_thumb_url) {
        this.image_thumb_url = image_thumb_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
    }

    /**
     * Replacing the list changes the fallback of every media getter at once; a non-null list needs
     * at least one entry.
     */
    public void setImgListBean(List<ImgListBean> imgListBean) {
        this.imgListBean = imgListBean;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public void setM_id(int m_id) {
        this.m_id = m_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setMsgWebInfoBean(MsgWebInfoBean msgWebInfoBean) {
        this.msgWebInfoBean = msgWebInfoBean;
    }

    public void setMsg_status(int msg_status) {
        this.msg_status = msg_status;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPresetSeq(long presetSeq) {
        this.presetSeq = presetSeq;
    }

    public void setPrompTime(long prompTime) {
        this.prompTime = prompTime;
    }

    public void setRead_num(int read_num) {
        this.read_number = read_num;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    public void setRelation_seq(long relation_seq) {
        this.relation_seq = relation_seq;
    }

    public void setReplyFormatContent(String replyFormatContent) {
        this.replyFormatContent = replyFormatContent;
    }

    public void setReply_msg(Message reply_msg) {
        this.reply_msg = reply_msg;
    }

    public void setReply_seq(long reply_seq) {
        this.reply_seq = reply_seq;
    }

    public void setResource_key(String resource_key) {
        this.resource_key = resource_key;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    /**
     * A preset value stops getSpeechBean from parsing, even when msg_type is not 18.
     */
    public void setSpeechBean(SpeechBean speechBean) {
        this.speechBean = speechBean;
    }

    public void setSys_object_session_id(String sys_object_session_id) {
        this.sys_object_session_id = sys_object_session_id;
    }

    public void setSys_subject_session_id(String sys_subject_session_id) {
        this.sys_subject_session_id = sys_subject_session_id;
    }

    public void setThumb_resource_key(String thumb_resource_key) {
        this.thumb_resource_key = thumb_resource_key;
    }

    public void setTipsTimeToFormat(String tipsTimeToFormat) {
        this.tipsTimeToFormat = tipsTimeToFormat;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public void setVideo_thumb_height(int video_thumb_height) {
        this.video_thumb_height = video_thumb_height;
    }

    public void setVideo_thumb_path(String video_thumb_path) {
        this.video_thumb_path = video_thumb_path;
    }

    public void setVideo_thumb_url(String video_thumb_url) {
        this.video_thumb_url = video_thumb_url;
    }

    public void setVideo_thumb_width(int video_thumb_width) {
        this.video_thumb_width = video_thumb_width;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
