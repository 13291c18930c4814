/*
 * Immutable value with an optional text f, a list g of aa values and an optional nested w in h;
 * the presence of f and h is kept in bits 1 and 2 of e. The stream constructor reads tags into
 * these fields, collects all other tags into d, and freezes g as an unmodifiable list on both the
 * normal and the error exit. h() turns a non-String f into a String on first read and may cache
 * it. o() is true only when every aa in g passes its own o() and a present h does too, and the
 * answer is cached in i_2.
 */
package com.a.b;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class s extends dq implements v {
    public static eu a = new t();
    private static final s c = new s(true);
    private byte i_2 = -1;
    private int j = -1;
    private final fs d;
    List g;
    int e;
    /**
     * Holds either a String or an f value until h() converts it.
     */
    Object f;
    w h;

    static {
        c.p();
    }

    private s(dr builder) {
        super(builder);
        d = builder.i_();
    }

    private s(h input, dn extensionRegistry) {
        try {
            p();
            ft mutable_unknownFields = fs.a();
            int done = 0;
            // Local bit 2 records that g was replaced by a fresh ArrayList during this parse; it
            // is separate from the presence bits in e.
            int mutable_bitField0_ = 0;
            while (true) {
                if (done != 0) {
                    // Only a list created during parsing is wrapped, so the shared empty list set
                    // by p() is left as it is.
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
                            case 10:
                                this.e |= 1;
                                f = input.l();
                                continue;
                            case 18:
                                {
                                    // The first tag 18 swaps the immutable empty list for an
                                    // ArrayList, and later tag 18 entries append to it in stream
                                    // order.
                                    if ((mutable_bitField0_ & 2) != 2) {
                                        g = new ArrayList<>();
                                        mutable_bitField0_ |= 2;
                                    }
                                    g.add((aa) input.a(aa.a, extensionRegistry));
                                    continue;
                                }
                            case 26:
                                {
                                    y builder;
                                    // When h was already read, a builder seeded from the earlier
                                    // value merges in the new one. Two tag-26 entries therefore
                                    // combine instead of the second replacing the first.
                                    if ((this.e & 2) == 2) {
                                        builder = h.l();
                                    } else {
                                        builder = null;
                                    }
                                    h = (w) input.a(w.a, extensionRegistry);
                                    if (builder != null) {
                                        builder.a(h);
                                        h = builder.g();
                                    }
                                    this.e |= 2;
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
                    // The error path also freezes g and builds d, so the object attached to the
                    // thrown ei has both set before the exception leaves.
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

    private s(boolean noInit) {
        d = fs.b();
    }

    public static s a() {
        return c;
    }

    public static u a(s prototype) {
        return l().a(prototype);
    }

    public static u l() {
        return u.v();
    }

    /**
     * Defaults are empty text, the shared empty list and w's default instance, so an unparsed
     * value has no null fields.
     */
    private void p() {
        f = "";
        g = Collections.emptyList();
        h = w.a();
    }

    public aa a(int index) {
        // An index outside 0 to i()-1 throws IndexOutOfBoundsException, as List.get does.
        return (aa) g.get(index);
    }

    protected u a(dt parent) {
        return new u(parent);
    }

    @Override
    protected ep b(dt parent) {
        return a(parent);
    }

    public s b() {
        return c;
    }

    @Override
    protected dx d() {
        return i.l.a(s.class, u.class);
    }

    @Override
    public eu f_() {
        return a;
    }

    public boolean g() {
        return (e & 1) == 1;
    }

    public String h() {
        Object ref = f;
        String s;
        // Example: after parsing, f may hold an f value. The first h() call decodes it with e()
        // and, when f() on it returns true, stores the String so later calls skip the decoding.
        if (ref instanceof String) {
            s = (String) ref;
        } else {
            f bs = (f) ref;
            s = bs.e();
            if (bs.f()) {
                f = s;
            }
        }
        return s;
    }

    public int i() {
        return g.size();
    }

    @Override
    public final fs i_() {
        return d;
    }

    public boolean j() {
        return (e & 2) == 2;
    }

    public w k() {
        return h;
    }

    public u m() {
        return l();
    }

    public u n() {
        return a(this);
    }

    @Override
    public final boolean o() {
        // The result starts false, so both failure exits and a cached 0 return false.
        boolean result = false;
        byte isInitialized = this.i_2;
        if (isInitialized == -1) {
            // Checks each nested aa first, then h only when bit 2 says it is present; the first
            // failure caches 0.
            for (int index = 0; index < i(); index++) {
                if (!a(index).o()) {
                    this.i_2 = 0;
                    return result;
                }
            }
            if (j() && !k().o()) {
                this.i_2 = 0;
                return result;
            }
            this.i_2 = 1;
            return true;
        }
        if (isInitialized == 1) {
            result = true;
        }
        return result;
    }

    @Override
    public ep s() {
        return m();
    }

    @Override
    public eo t() {
        return b();
    }

    @Override
    public er u() {
        return n();
    }

    @Override
    public ep v() {
        return n();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
