/*
 * Builder for FileProto. It holds type, visibility and options message fields plus a subtypes
 * list, builds them with buildPartial and folds other FileProto instances in with
 * mergeFromPartial. bitField bits 1, 2 and 4 mark type, visibility and options as set. Bit 8 marks
 * subtypes as a private ArrayList the builder may append to. Nested messages present on both sides
 * are merged rather than replaced.
 */
package proto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileBuilder extends x8.m_2 {
    public TypeProto type;
    public VisibilityProto visibility;
    public ClassProto options;
    public List subtypes;
    public int bitField;

    public static FileBuilder create() {
        FileBuilder builder = new FileBuilder();
        builder.type = TypeProto.DEFAULT_INSTANCE;
        builder.visibility = VisibilityProto.DEFAULT_INSTANCE;
        builder.options = ClassProto.DEFAULT_INSTANCE;
        builder.subtypes = Collections.emptyList();
        return builder;
    }

    @Override
    public final Object clone() {
        // After the copy both builders share the frozen subtypes list with bit 8 cleared, so each
        // copies it before its next append.
        FileBuilder builder = create();
        builder.mergeFromPartial(this.buildPartial());
        return builder;
    }

    @Override
    public final x8.b_2 e() {
        FileProto result = this.buildPartial();
        if (!result.c()) {
            throw new W0.c_2();
        }

        return result;
    }

    /**
     * Like ClassBuilder.f, merges the partial message attached to an x8.u_2 before rethrowing.
     */
    @Override
    public final x8.l f(x8.f_2 input, x8.h_2 registry) throws
            x8.u_2 {
        FileProto parsed = null;

        try {
            parsed = new FileProto(input, registry);
        } catch (x8.u_2 e) {
            parsed = (FileProto) e.a;
            throw e;
        } finally {
            if (parsed != null) {
                this.mergeFromPartial(parsed);
            }
        }

        return this;
    }

    @Override
    public final x8.l h(x8.q_2 message) {
        this.mergeFromPartial((FileProto) message);
        return this;
    }

    public final FileProto buildPartial() {
        int to = 0;
        FileProto result = new FileProto(this);
        int from = this.bitField;
        // Bits 1, 2 and 4 carry over unchanged, so bitField 0x0D gives result.bitField 5. Bit 8 is
        // for the builder only and is cleared once subtypes is frozen.
        if ((from & 1) == 1) {
            to = 1;
        }

        result.type = this.type;
        if ((from & 2) == 2) {
            to |= 2;
        }

        result.visibility = this.visibility;
        if ((from & 4) == 4) {
            to |= 4;
        }

        result.options = this.options;
        if ((this.bitField & 8) == 8) {
            this.subtypes = Collections.unmodifiableList(this.subtypes);
            this.bitField = (this.bitField & -9);
        }

        result.subtypes = this.subtypes;
        result.bitField = to;

        return result;
    }

    public final void mergeFromPartial(FileProto fileProto) {
        if (fileProto == FileProto.DEFAULT_INSTANCE) {
            return;
        }

        if ((fileProto.bitField & 1) == 1) {
            // Only a set, non-default type is merged with the incoming one; otherwise the incoming
            // type replaces it. Visibility below follows the same rule.
            if ((this.bitField & 1) == 1 && this.type != TypeProto.DEFAULT_INSTANCE) {
                MergeBuilder builder = new MergeBuilder(3);
                builder.items = x8.v_2.b;
                builder.addType(this.type);
                builder.addType(fileProto.type);
                this.type = builder.buildType();
            } else {
                this.type = fileProto.type;
            }

            this.bitField |= 1;
        }

        if ((fileProto.bitField & 2) == 2) {
            if ((this.bitField & 2) == 2 && this.visibility != VisibilityProto.DEFAULT_INSTANCE) {
                MergeBuilder builder = new MergeBuilder(1);
                builder.items = Collections.emptyList();
                builder.addVisibility(this.visibility);
                builder.addVisibility(fileProto.visibility);
                this.visibility = builder.buildVisibility();
            } else {
                this.visibility = fileProto.visibility;
            }

            this.bitField |= 2;
        }

        if ((fileProto.bitField & 4) == 4) {
            // Merged through a temporary ClassBuilder and buildPartial, so the merged ClassProto
            // is not checked with c().
            if ((this.bitField & 4) == 4 && this.options != ClassProto.DEFAULT_INSTANCE) {
                ClassBuilder builder = ClassBuilder.create();
                builder.mergeOptions(this.options);
                builder.mergeOptions(fileProto.options);
                this.options = builder.buildPartial();
            } else {
                this.options = fileProto.options;
            }

            this.bitField |= 4;
        }

        // Copy-on-write as in ClassBuilder.mergeOptions: adopt the incoming list when empty, else
        // copy once and append.
        if (!fileProto.subtypes.isEmpty()) {
            if (this.subtypes.isEmpty()) {
                this.subtypes = fileProto.subtypes;
                this.bitField &= ~8;
            } else {
                if ((this.bitField & 8) != 8) {
                    this.subtypes = new ArrayList(this.subtypes);
                    this.bitField |= 8;
                }

                this.subtypes.addAll(fileProto.subtypes);
            }
        }

        this.i(fileProto);
        this.a = this.a.b(fileProto.unknownFields);
    }
}
