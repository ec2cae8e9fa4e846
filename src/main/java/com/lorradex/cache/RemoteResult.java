/*
 * Mirrors the ResultInfo accessors across a Function boundary using SparseArray messages keyed by
 * an opcode in slot 0. Odd opcodes 1, 3 and 5 read the code, extra code and message; even opcodes
 * 2, 4 and 6 write them, with the value in slot 1. An instance built from a ResultInfo answers
 * messages in apply, and one built from a Function turns accessor calls into messages.
 */
package com.lorradex.cache;

import android.util.SparseArray;

import androidx.appcompat.app.b;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.keep.ATSKeep;

import java.util.function.Function;

@ATSKeep
@ClassMeta(values = {0, 1, 754, 43})
public class RemoteResult implements ResultInfo, Function {
    public volatile ResultInfo delegate;
    public volatile Function remote;

    public RemoteResult(ResultInfo resultInfo) {
        this.delegate = resultInfo;
    }

    @Override
    public Object apply(Object input) {
        // Reads return the delegate's value, with ints boxed, and writes return null. Example:
        // {0:4, 1:9} calls delegate.setExtraCode(9).
        SparseArray args = (SparseArray) input;
        switch (((Integer) args.get(0)).intValue()) {
            case 1:
                return Integer.valueOf(this.delegate.getCode());
            case 2:
                Object code = args.get(1);
                this.delegate.setCode(((Integer) code).intValue());
                return null;
            case 3:
                return Integer.valueOf(this.delegate.getExtraCode());
            case 4:
                Object extraCode = args.get(1);
                this.delegate.setExtraCode(((Integer) extraCode).intValue());
                return null;
            case 5:
                return this.delegate.getMsg();
            case 6:
                Object msg = args.get(1);
                this.delegate.setMsg((String) msg);
                return null;
            default:
                return null;
        }
    }

    @Override
    public void setCode(int code) {
        SparseArray args = new SparseArray();
        androidx.concurrent.futures.a_2.h(2, args, 0, code, 1);
        b.i(this.remote, args);
    }

    @Override
    public void setExtraCode(int extraCode) {
        SparseArray args = new SparseArray();
        androidx.concurrent.futures.a_2.h(4, args, 0, extraCode, 1);
        b.i(this.remote, args);
    }

    @Override
    public void setMsg(String msg) {
        SparseArray args = new SparseArray();
        androidx.concurrent.futures.b.j(6, args, 0, 1, msg);
        b.i(this.remote, args);
    }

    public RemoteResult(Function function) {
        this.remote = function;
    }

    @Override
    public int getCode() {
        // Getters call remote.apply directly because they need its return value. The result is
        // unboxed, so the receiving side must answer opcode 1 with an Integer, as apply's case 1
        // does.
        SparseArray args = new SparseArray();
        args.put(0, 1);
        return ((Integer) this.remote.apply(args)).intValue();
    }

    @Override
    public int getExtraCode() {
        SparseArray args = new SparseArray();
        args.put(0, 3);
        return ((Integer) this.remote.apply(args)).intValue();
    }

    @Override
    public String getMsg() {
        SparseArray args = new SparseArray();
        args.put(0, 5);
        return (String) this.remote.apply(args);
    }
}
