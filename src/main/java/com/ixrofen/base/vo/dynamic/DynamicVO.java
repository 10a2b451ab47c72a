/*
 * Feed entry with read-only author, level, content, time and images, plus a sourceDynamic of the
 * same type. Its status, is_praise and four counter fields have setters, so they can be adjusted
 * after the entry is built.
 */
package com.ixrofen.base.vo.dynamic;

import java.io.Serializable;
import java.util.List;

/**
 * 律师圈动态
 */
public class DynamicVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int dynamic_id;
    private int user_id;
    private String real_name;
    private String avatar;
    private int level;
    private String content;
    private String create_time;
    private List<DynamicImgVO> imgList;
    /**
     * This field refers to the class's own type. A source may hold its own source, so code that
     * walks the chain must stop at null, and a cycle would make plain recursion loop forever.
     */
    private DynamicVO sourceDynamic;
    private int status;
    /**
     * is_praise is a separate int from praise_num, so setting one does not change the other.
     */
    private int is_praise;
    /**
     * The four counters are independent ints with no link to imgList or any list size, and their
     * setters accept any value.
     */
    private int praise_num;
    private int comment_num;
    private int transmit_num;
    private int love_num;

    public int getDynamic_id() {
        return dynamic_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLevel() {
        return level;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public List<DynamicImgVO> getImgList() {
        return imgList;
    }

    public DynamicVO getSourceDynamic() {
        return sourceDynamic;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getTransmit_num() {
        return transmit_num;
    }

    public void setTransmit_num(int transmit_num) {
        this.transmit_num = transmit_num;
    }

    public int getLove_num() {
        return love_num;
    }

    public void setLove_num(int love_num) {
        this.love_num = love_num;
    }
}
