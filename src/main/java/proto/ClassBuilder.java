/*
 * Mutable builder for ClassProto. buildPartial freezes the collected lists and options into a
 * message, and mergeOptions folds another ClassProto in. bitField bits 1, 2 and 4 mark that items,
 * nestedItems or extraItems is a private ArrayList the builder may append to. Bits 8 and 16 mark
 * fileOptions or classOptions as set. A list handed to a built message is frozen and its bit
 * cleared, so the next merge copies it before appending instead of changing that message.
 */
package proto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClassBuilder extends x8.m_2 {
    public int bitField;
    public List items;
    public List nestedItems;
    public List extraItems;
    public FileOptions fileOptions;
    public ClassOptions classOptions;

    /**
     * Lists start empty and immutable and bitField is 0, so the first append to any list goes
     * through the copy step in mergeOptions.
     */
    public static ClassBuilder create() {
        ClassBuilder builder = new ClassBuilder();
        builder.items = Collections.emptyList();
        builder.nestedItems = Collections.emptyList();
        builder.extraItems = Collections.emptyList();
        builder.fileOptions = FileOptions.DEFAULT_INSTANCE;
        builder.classOptions = ClassOptions.DEFAULT_INSTANCE;
        return builder;
    }

    @Override
    public final Object clone() {
        ClassBuilder builder = create();
        builder.mergeOptions(buildPartial());
        return builder;
    }

    /**
     * Throws W0.c_2 when the built result fails c(); buildPartial alone skips that check.
     */
    @Override
    public final x8.b_2 e() {
        ClassProto result = this.buildPartial();
        if (!result.c()) {
            throw new W0.c_2();
        }

        return result;
    }

    /**
     * On x8.u_2, the partial message carried in the exception's a field is merged in by the
     * finally block before the rethrow, so fields read before the error are kept.
     */
    @Override
    public final x8.l f(x8.f_2 input, x8.h_2 stream) throws x8.u_2 {
        ClassProto parsed = null;

        try {
            parsed = new ClassProto(input, stream);
        } catch (x8.u_2 e) {
            parsed = (ClassProto) e.a;
            throw e;
        } finally {
            if (parsed != null) {
                this.mergeOptions(parsed);
            }
        }

        return this;
    }

    @Override
    public final x8.l h(x8.q_2 message) {
        mergeOptions((ClassProto) message);
        return this;
    }

    public final ClassProto buildPartial() {
        ClassProto result = new ClassProto(this);
        int from = this.bitField;
        int to = 1;
        // The frozen list is shared with the result; clearing bit 1 forces a copy before any later
        // append.
        if ((from & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField = (this.bitField & -2);
        }

        result.entries = this.items;
        if ((this.bitField & 2) == 2) {
            this.nestedItems = Collections.unmodifiableList(this.nestedItems);
            this.bitField = (this.bitField & -3);
        }

        result.members = this.nestedItems;
        if ((this.bitField & 4) == 4) {
            this.extraItems = Collections.unmodifiableList(this.extraItems);
            this.bitField = (this.bitField & -5);
        }

        result.nestedTypes = this.extraItems;
        // Builder bits 8 and 16 become message bits 1 and 2. For example, bitField 0x18 gives
        // result.bitField 3, and 0x10 gives 2.
        if ((from & 8) != 8) {
            to = 0;
        }

        result.options = this.fileOptions;
        if ((from & 16) == 16) {
            to |= 2;
        }

        result.extraOptions = this.classOptions;
        result.bitField = to;

        return result;
    }

    public final void mergeOptions(ClassProto classProto) {
        if (classProto == ClassProto.DEFAULT_INSTANCE) {
            return;
        }

        if (!classProto.entries.isEmpty()) {
            // An empty builder list adopts the message's list with its bit cleared. Otherwise the
            // builder copies once into an ArrayList, sets the bit and appends, so this method
            // never appends to a message's own list.
            if (this.items.isEmpty()) {
                this.items = classProto.entries;
                this.bitField = (this.bitField & -2);
            } else {
                if ((this.bitField & 1) != 1) {
                    this.items = new ArrayList(this.items);
                    this.bitField |= 1;
                }

                this.items.addAll(classProto.entries);
            }
        }

        if (!classProto.members.isEmpty()) {
            if (this.nestedItems.isEmpty()) {
                this.nestedItems = classProto.members;
                this.bitField = (this.bitField & -3);
            } else {
                if ((this.bitField & 2) != 2) {
                    this.nestedItems = new ArrayList(this.nestedItems);
                    this.bitField |= 2;
                }

                this.nestedItems.addAll(classProto.members);
            }
        }

        if (!classProto.nestedTypes.isEmpty()) {
            if (this.extraItems.isEmpty()) {
                this.extraItems = classProto.nestedTypes;
                this.bitField = (this.bitField & -5);
            } else {
                if ((this.bitField & 4) != 4) {
                    this.extraItems = new ArrayList(this.extraItems);
                    this.bitField |= 4;
                }

                this.extraItems.addAll(classProto.nestedTypes);
            }
        }

        if ((classProto.bitField & 1) == 1) {
            // Set, non-default options are merged with the incoming ones; otherwise the incoming
            // value replaces them.
            if ((this.bitField & 8) == 8 && this.fileOptions != FileOptions.DEFAULT_INSTANCE) {
                FileOptionsBuilder builder = FileOptions.newBuilder(this.fileOptions);
                builder.mergeFrom(classProto.options);
                this.fileOptions = builder.build();
            } else {
                this.fileOptions = classProto.options;
            }

            this.bitField |= 8;
        }

        if ((classProto.bitField & 2) == 2) {
            if ((this.bitField & 16) == 16 && this.classOptions != ClassOptions.DEFAULT_INSTANCE) {
                MergeBuilder builder = new MergeBuilder(2);
                builder.items = Collections.emptyList();
                builder.add(this.classOptions);
                builder.add(classProto.extraOptions);
                this.classOptions = builder.build();
            } else {
                this.classOptions = classProto.extraOptions;
            }

            this.bitField |= 16;
        }

        this.i(classProto);
        // The message's unknownFields pass through a.b into a, which ClassProto(ClassBuilder)
        // copies into the next built message's unknownFields.
        this.a = this.a.b(classProto.unknownFields);
    }
}
