/*
 * Immutable message with three repeated message fields, numbered 3, 4 and 5, and two option
 * messages, numbered 30 and 32. The parsing constructor reads them and f writes them in that
 * order. Builders create it through ClassProto(ClassBuilder) and merge it through
 * ClassBuilder.mergeOptions. bitField bit 1 marks options present and bit 2 marks extraOptions
 * present; only present options are sized or written. Serialized size and the c() result are
 * memoized and never reset, so fields must not change after construction.
 */
package proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClassProto extends x8.n_2 {

    public static final ClassParser PARSER;
    /**
     * Merge methods compare against this shared empty message by identity and skip it.
     */
    public static final ClassProto DEFAULT_INSTANCE;
    public List nestedTypes;
    public List entries;
    public List members;
    public int bitField;
    public FileOptions options;
    public ClassOptions extraOptions;
    // memoization
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed, and a() fills it. memoizedIsInitialized uses -1 for unknown, 0
     * for false and 1 for true.
     */
    public int          memoizedSerializedSize = -1;
    public final x8.e_2 unknownFields;

    public ClassProto(ClassBuilder builder) {
        super(builder);
        this.unknownFields = builder.a;
    }

    /**
     * The static block fills in the lists and options that this constructor leaves null.
     */
    public ClassProto() {
        this.unknownFields = x8.e_2.a;
    }

    /**
     * Each tag is (field number << 3) | 2 for a length-delimited field. Entries use 26 = 3<<3|2,
     * members 34, nested types 42, options 242 = 30<<3|2 and extraOptions 258 = 32<<3|2.
     * mutableBits records which lists are already fresh ArrayLists.
     */
    public ClassProto(x8.f_2 stream, x8.h_2 extraStream) throws x8.u_2 {
        int mutableBits = 0;

        this.entries = Collections.emptyList();
        this.members = Collections.emptyList();
        this.nestedTypes = Collections.emptyList();
        this.options = FileOptions.DEFAULT_INSTANCE;
        this.extraOptions = ClassOptions.DEFAULT_INSTANCE;
        x8.d_2 byteOutput = new x8.d_2();
        int depth = 1;
        O4.q_2 codedOutput = O4.q_2.j(byteOutput, depth);
        int done = 0;

        try {
            while (done == 0) {
                int tag = stream.n();
                switch (tag) {
                    case 0:   // end stream
                        done = 1;
                        break;
                    case 26: // entries
                        if ((mutableBits & 1) != 1) {
                            this.entries = new ArrayList();
                            mutableBits |= 1;
                        }
                        this.entries.add(stream.g(EntryProto.PARSER, extraStream));
                        break;
                    case 34: // members
                        if ((mutableBits & 2) != 2) {
                            this.members = new ArrayList();
                            mutableBits |= 2;
                        }
                        this.members.add(stream.g(MemberProto.PARSER, extraStream));
                        break;
                    case 42:
                        if ((mutableBits & 4) != 4) {
                            this.nestedTypes = new ArrayList();
                            mutableBits |= 4;
                        }

                        this.nestedTypes.add(stream.g(NestedTypeProto.PARSER, extraStream));
                        break;
                    case 242:
                        // A repeated field 30 is merged into the earlier value; the first
                        // occurrence is taken as parsed.
                        FileOptionsBuilder builder = null;
                        if ((this.bitField & 1) == 1) {
                            builder = FileOptions.newBuilder(this.options);
                        }

                        this.options = (FileOptions) stream.g(FileOptions.PARSER, extraStream);
                        if (builder != null) {
                            builder.mergeFrom(this.options);
                            this.options = builder.build();
                        }

                        this.bitField |= 1;
                        break;
                    case 258:
                        // Same merge-on-repeat rule for field 32, adding the earlier value and
                        // then the new one.
                        MergeBuilder classOptionBuilder = null;
                        if ((this.bitField & 2) == 2) {
                            classOptionBuilder = new MergeBuilder(2);
                            classOptionBuilder.items = Collections.emptyList();
                            classOptionBuilder.add(this.extraOptions);
                        }

                        this.extraOptions = (ClassOptions) stream.g(ClassOptions.PARSER, extraStream);

                        if (classOptionBuilder != null) {
                            classOptionBuilder.add(this.extraOptions);
                            this.extraOptions = classOptionBuilder.build();
                        }

                        this.bitField |= 2;
                        break;
                    default:
                        // Any other tag goes to n with codedOutput, and a false result ends
                        // parsing.
                        if (!n(stream, codedOutput, extraStream, tag)) {
                            done = 1;
                        }
                        break;
                }
            }
        } catch (x8.u_2 e) {
            // The partial message rides on the exception so the builders' f can still merge what
            // was read.
            e.a = this;
            throw e;
        } catch (IOException e) {
            x8.u_2    exception = new x8.u_2(e.getMessage());
            exception.a = this;
            throw exception;
        } finally {
            // Runs on success and failure, so any message callers see, including one attached to
            // an exception, has unmodifiable lists.
            if ((mutableBits & 1) == 1) {
                this.entries = Collections.unmodifiableList(this.entries);
            }

            if ((mutableBits & 2) == 2) {
                this.members = Collections.unmodifiableList(this.members);
            }

            if ((mutableBits & 4) == 4) {
                this.nestedTypes = Collections.unmodifiableList(this.nestedTypes);
            }

            try {
                codedOutput.i();
            } catch (IOException e) {
                // nothing to recover while closing the unknown-field buffer
            } finally {
                // Assigned even when codedOutput.i() throws, so unknownFields is set on every
                // path.
                this.unknownFields = byteOutput.e();
            }

            this.m();
        }
    }

    @Override
    public final int a() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < this.entries.size(); i++) {
            x8.b_2 tmp = (x8.b_2) this.entries.get(i);
            int v = O4.q_2.d(3, tmp);
            size += v;
        }

        for (int i = 0; i < this.members.size(); i++) {
            x8.b_2 tmp = (x8.b_2) this.members.get(i);
            int num = 4;
            int v = O4.q_2.d(num, tmp);
            size += v;
        }

        for (int i = 0; i < this.nestedTypes.size(); i++) {
            x8.b_2 tmp = (x8.b_2) this.nestedTypes.get(i);
            int num = 5;
            int v = O4.q_2.d(num, tmp);
            size += v;
        }

        if ((this.bitField & 1) == 1) {
            FileOptions options = this.options;
            int num = 0x1e;    // 30
            int itemCount = O4.q_2.d(num, options);
            size += itemCount;
        }

        if ((this.bitField & 2) == 2) {
            ClassOptions options = this.extraOptions;
            int countNumber = 32;    // 0x20
            int itemCount = O4.q_2.d(countNumber, options);
            size += itemCount;
        }

        int numA = this.j();
        size += numA;

        int tmp = this.unknownFields.size();
        size += tmp;

        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final x8.b_2 b() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final boolean c() {
        byte memo = this.memoizedIsInitialized;
        if (memo == 1) {
            return true;
        } else if (memo == 0) {
            return false;
        }

        int i;
        for (i = 0; i < this.entries.size(); i++) {
            EntryProto proto = (EntryProto) this.entries.get(i);
            if (!proto.c()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }

        for (i = 0; i < this.members.size(); i++) {
            MemberProto member = (MemberProto) this.members.get(i);
            if (!member.c()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }

        for (i = 0; i < this.nestedTypes.size(); i++) {
            NestedTypeProto nestedProto = (NestedTypeProto) this.nestedTypes.get(i);
            if (!nestedProto.c()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }

        if ((this.bitField & 1) == 1) {
            if (!this.options.c()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }

        if (!this.i()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final x8.l d() {
        return ClassBuilder.create();
    }

    @Override
    public final x8.l e() {
        ClassBuilder builder = ClassBuilder.create();
        builder.mergeOptions(this);
        return builder;
    }

    @Override
    public final void f(O4.q_2 output) {
        this.a();
        t8.h_2 extensionWriter = new t8.h_2(this);
        int i;
        for (i = 0; i < this.entries.size(); i++) {
            int index = 3;
            Object value = this.entries.get(i);
            output.o(index, (x8.b_2) value);
        }

        for (i = 0; i < this.members.size(); i++) {
            int index = 4;
            Object value = this.members.get(i);
            output.o(index, (x8.b_2) value);
        }

        for (i = 0; i < this.nestedTypes.size(); i++) {
            int index = 5;
            Object value = this.nestedTypes.get(i);
            output.o(index, (x8.b_2) value);
        }

        if ((this.bitField & 1) == 1) {
            output.o(30, this.options);
        }

        if ((this.bitField & 2) == 2) {
            output.o(32, this.extraOptions);
        }

        extensionWriter.N0(200, output);
        output.r(this.unknownFields);
    }

    static {
        // bitField stays 0, so neither option of the default instance counts as present.
        PARSER = new ClassParser(10);
        DEFAULT_INSTANCE = new ClassProto();
        DEFAULT_INSTANCE.entries = Collections.emptyList();
        DEFAULT_INSTANCE.members = Collections.emptyList();
        DEFAULT_INSTANCE.nestedTypes = Collections.emptyList();
        DEFAULT_INSTANCE.options = FileOptions.DEFAULT_INSTANCE;
        DEFAULT_INSTANCE.extraOptions = ClassOptions.DEFAULT_INSTANCE;
    }
}
