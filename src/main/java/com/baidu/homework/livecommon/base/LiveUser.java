/*
 * Serializable user profile whose fields default to empty strings and zeros, so none is null until
 * assigned. Its toString leaves out sessionToken, realName, schoolName, gender and email.
 */
package com.baidu.homework.livecommon.base;

import java.io.Serializable;

public class LiveUser implements Serializable {

    public String sessionToken = "";
    public String realName = "";
    public String schoolName = "";
    public int gender = 0;
    public String email = "";

    public long uid = 0L;
    public String uname = "";
    public String avatar = "";
    public int coin = 0;
    public int gradeId = 0;
    public String qq = "";
    public boolean bindPhone = false;
    public String phone = "";
    public String classId = "";//班级id
    /**
     * Separate from the field of the same name in MessageSwitch; nothing here keeps the two in
     * step.
     */
    public int liveIMChatMsgClose = 0;
    /**
     * Created eagerly so readers need no null check; the nested class must be Serializable too, or
     * serializing a LiveUser would fail.
     */
    public MessageSwitch messageSwitch = new MessageSwitch();

    @Override
    public String toString() {
        return "LiveUser{" +
                "uid=" + uid +
                ", uname='" + uname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", coin=" + coin +
                ", gradeId=" + gradeId +
                ", qq='" + qq + '\'' +
                ", bindPhone=" + bindPhone +
                ", phone='" + phone + '\'' +
                ", classId='" + classId + '\'' +
                ", liveIMChatMsgClose=" + liveIMChatMsgClose +
                ", messageSwitch=" + messageSwitch +
                '}';
    }

    /**
     * Switch values stored as ints, each 0 by default; toString lists every field.
     */
    public static class MessageSwitch implements Serializable{
        public int questionClose = 0;
        public int askClose = 0;
        public int answerClose = 0;
        public int chatClose = 0;
        public int hotpushClose = 0;
        public int articleClose = 0;
        public int allSoundClose = 0;
        public int liveIMChatMsgClose = 0;

        @Override
        public String toString() {
            return "MessageSwitch{" +
                    "questionClose=" + questionClose +
                    ", askClose=" + askClose +
                    ", answerClose=" + answerClose +
                    ", chatClose=" + chatClose +
                    ", hotpushClose=" + hotpushClose +
                    ", articleClose=" + articleClose +
                    ", allSoundClose=" + allSoundClose +
                    ", liveIMChatMsgClose=" + liveIMChatMsgClose +
                    '}';
        }
    }
}
