/*
 * Wraps a MessageHandler so that messages travel through a Function as a SparseArray. handleMsg
 * packs op code 1 and the message and hands them to function without checking delegate. apply,
 * given code 1, unpacks the message and passes it to delegate.
 */
package com.lorradex.mediation;

import android.os.Message;
import android.util.SparseArray;

import com.lorradex.dh.ATSKeep;
import com.lorradex.annotation.ClassMeta;

import java.util.function.Function;

@ClassMeta(values = {0, 1, 25, 677})
@ATSKeep
public class MessageHandlerProxy implements MessageCenter.MessageHandler, Function {

    @Override
    public void handleMsg(Message message) {
        final SparseArray<Object> p = new SparseArray<>();
        p.put(0, 1);
        p.put(1, message);
        function.apply(p);
    }

    public volatile MessageCenter.MessageHandler delegate;
    public volatile Function function;

    public MessageHandlerProxy(MessageCenter.MessageHandler delegate) {
        this.delegate = delegate;
    }

    public MessageHandlerProxy(Function function) {
        this.function = function;
    }

    @Override
    public Object apply(Object args) {
        SparseArray<Object> p = (SparseArray<Object>) args;
        int p0 = (int) p.get(0);
        // Codes -5 and -4 are not handled here, so they fall to default and return null.
        switch (p0) {
            case 1:
                final Message p1 = (Message) p.get(1);
                delegate.handleMsg(p1);
                break;
            default:
                return null;
        }
        return null;
    }
}
