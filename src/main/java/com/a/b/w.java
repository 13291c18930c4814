/*
 * Immutable value with an optional boolean f that defaults to true and is marked by bit 1 of e,
 * plus a list g of ci values read from tag 7994. It extends dv rather than dq, and its builder
 * type is y. Parsing follows the same loop as in s: unknown tags go to d, g becomes unmodifiable
 * on both exits, and errors are rethrown as ei. o() needs every ci in g to pass its own o() and
 * the inherited G() to return true, and the outcome is cached in h.
 */
package com.a.b;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class w extends dv implements z {
    public static eu a = new x();
    private static final w c = new w(true);
    private byte h = -1;
    private int i_2 = -1;
    private final fs d;
    List g;
    int e;
    /**
     * m() sets this to true, so h() returns true when the value was never read.
     */
    boolean f;

    static {
        c.m();
    }

    private w(du builder) {
        super(builder);
        d = builder.i_();
    }

    private w(h input, dn extensionRegistry) {
        try {
            m();
            ft mutable_unknownFields = fs.a();
            int done = 0;
            // Bit 2 here only tracks whether g is a list created during this parse.
            int mutable_bitField0_ = 0;
            while (true) {
                if (done != 0) {
                    if ((mutable_bitField0_ & 2) == 2) {
                        g = Collections.unmodifiableList(g);
                    }
                    d = mutable_unknownFields.a();
                    F();
                    return;
                }
                try {
                    try {
                        if (false) {
                            throw (ei) null;
                        }
                        int tag = input.a();
                        switch (tag) {
                            case 0:
                                done = 1;
                                continue;
                            case 16:
                                // Tag 16 sets presence bit 1 and reads the boolean with input.j().
                                this.e |= 1;
                                f = input.j();
                                continue;
                            case 7994:
                                {
                                    // A fresh ArrayList replaces the shared empty list only on the
                                    // first tag 7994; later entries append to it.
                                    if ((mutable_bitField0_ & 2) != 2) {
                                        g = new ArrayList<>();
                                        mutable_bitField0_ |= 2;
                                    }
                                    g.add((ci) input.a(ci.a, extensionRegistry));
                                    continue;
                                }
                            default:
                                if (!a(input, mutable_unknownFields, extensionRegistry, tag)) {
                                    done = 1;
                                }
                                continue;
                        }
                    } catch (ei e) {
                        throw e.a(this);
                    } catch (IOException e) {
                        throw new ei(e.getMessage()).a(this);
                    }
                } catch (Throwable e) {
                    if ((mutable_bitField0_ & 2) == 2) {
                        g = Collections.unmodifiableList(g);
                    }
                    d = mutable_unknownFields.a();
                    F();
                    throw e;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private w(boolean noInit) {
        d = fs.b();
    }

    public static w a() {
        return c;
    }

    /**
     * Returns a new y builder with the prototype passed to its a method.
     */
    public static y a(w prototype) {
        return j().a(prototype);
    }

    public static y j() {
        return y.v();
    }

    private void m() {
        f = true;
        g = Collections.emptyList();
    }

    public ci a(int index) {
        return (ci) g.get(index);
    }

    protected y a(dt parent) {
        return new y(parent);
    }

    @Override
    protected ep b(dt parent) {
        return a(parent);
    }

    public w b() {
        return c;
    }

    @Override
    protected dx d() {
        return i.z.a(w.class, y.class);
    }

    @Override
    public eu f_() {
        return a;
    }

    public boolean g() {
        return (e & 1) == 1;
    }

    public boolean h() {
        return f;
    }

    public int i() {
        return g.size();
    }

    @Override
    public final fs i_() {
        return d;
    }

    public y k() {
        return j();
    }

    public y l() {
        // s calls this when a second nested value arrives, so that it can merge into the earlier
        // one.
        return a(this);
    }

    @Override
    public final boolean o() {
        // Each ci must pass o(), then G() must pass; the first failure stores 0 in h and returns
        // false, and success stores 1.
        boolean result = false;
        byte isInitialized = h;
        if (isInitialized == -1) {
            for (int index = 0; index < i(); index++) {
                if (!a(index).o()) {
                    h = 0;
                    return result;
                }
            }
            if (!G()) {
                h = 0;
                return result;
            }
            h = 1;
            return true;
        }
        if (isInitialized == 1) {
            result = true;
        }
        return result;
    }

    @Override
    public ep s() {
        return k();
    }

    @Override
    public eo t() {
        return b();
    }

    @Override
    public er u() {
        return l();
    }

    @Override
    public ep v() {
        return l();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
