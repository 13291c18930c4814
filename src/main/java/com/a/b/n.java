/*
 * Immutable value holding two optional ints, f and g, whose presence is kept as bits 1 and 2 of e.
 * The private stream constructor reads tag and value pairs from an h until tag 0 arrives or a(...)
 * declines a tag. Tags it does not handle are collected into d, and failures are rethrown as ei
 * tied to the partly read object. The shared default instance c is built without parsing and
 * zeroed by n() in the static block. Builders of type p come from k(), a(prototype) and m(), and
 * o() caches its answer in h.
 */
package com.a.b;

import java.io.IOException;

public final class n extends dq implements q {
    public static eu a = new o();
    private static final n c = new n(true);
    /**
     * Cached result of o(): -1 means not yet computed, 1 means true and 0 means false.
     */
    private byte h = -1;
    private int i_2 = -1;
    private final fs d;
    /**
     * Presence bits: bit 1 is set once f has been read and bit 2 once g has been read.
     */
    int e;
    int f;
    int g;

    static {
        // The noInit constructor leaves the fields at Java defaults, so n() runs here to give the
        // default instance its zero values.
        c.n();
    }

    private n(dr builder) {
        super(builder);
        d = builder.i_();
    }

    private n(h input, dn extensionRegistry) {
        try {
            n();
            ft mutable_unknownFields = fs.a();
            int done = 0;
            while (true) {
                // The loop ends only through this branch or a throw, and both paths build d from
                // the collected unknown tags and call F() before leaving.
                if (done != 0) {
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
                            case 8:
                                // Tag 8 marks f present and then reads it with input.g(); a second
                                // tag 8 overwrites the earlier value.
                                this.e |= 1;
                                f = input.g();
                                continue;
                            case 16:
                                this.e |= 2;
                                g = input.g();
                                continue;
                            default:
                                // Any other tag goes to the inherited a(...); a false return ends
                                // parsing just as tag 0 does.
                                if (!a(input, mutable_unknownFields, extensionRegistry, tag)) {
                                    done = 1;
                                }
                                continue;
                        }
                    } catch (ei e) {
                        throw e.a(this);
                    } catch (IOException e) {
                        // An IOException becomes an ei with the same message, so callers see one
                        // exception type, and the partial object is attached to it.
                        throw new ei(e.getMessage()).a(this);
                    }
                } catch (Throwable e) {
                    d = mutable_unknownFields.a();
                    F();
                    throw e;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private n(boolean noInit) {
        d = fs.b();
    }

    public static n a() {
        return c;
    }

    public static p a(n prototype) {
        return k().a(prototype);
    }

    public static p k() {
        return p.j();
    }

    private void n() {
        f = 0;
        g = 0;
    }

    protected p a(dt parent) {
        return new p(parent);
    }

    @Override
    protected ep b(dt parent) {
        return a(parent);
    }

    public n b() {
        return c;
    }

    @Override
    protected dx d() {
        return i.h.a(n.class, p.class);
    }

    @Override
    public eu f_() {
        return a;
    }

    public boolean g() {
        return (e & 1) == 1;
    }

    public int h() {
        return f;
    }

    public boolean i() {
        return (e & 2) == 2;
    }

    @Override
    public final fs i_() {
        return d;
    }

    public int j() {
        return g;
    }

    public p l() {
        return k();
    }

    public p m() {
        return a(this);
    }

    @Override
    public final boolean o() {
        boolean result = true;
        byte isInitialized = h;
        if (isInitialized != -1) {
            if (isInitialized != 1) {
                result = false;
            }
        } else {
            h = 1;
        }
        return result;
    }

    @Override
    public ep s() {
        return l();
    }

    @Override
    public eo t() {
        return b();
    }

    @Override
    public er u() {
        return m();
    }

    @Override
    public ep v() {
        return m();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
