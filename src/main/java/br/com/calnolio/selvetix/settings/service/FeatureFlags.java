package br.com.calnolio.selvetix.settings.service;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

public final class FeatureFlags extends GeneratedMessageLite<FeatureFlags, FeatureFlags.Builder> implements FeatureFlagsOrBuilder {
    private static final FeatureFlags DEFAULT_INSTANCE = new FeatureFlags();
    public static final int FEATURE_FLAGS_SENT_FIELD_NUMBER = 1;
    public static final int LAST_UPDATED_FIELD_NUMBER = 2;
    private static volatile Parser<FeatureFlags> PARSER;
    private double lastUpdated_;
    private MapFieldLite<String, String> featureFlagsSent_ = MapFieldLite.emptyMapField();

    static {
        GeneratedMessageLite.registerDefaultInstance(FeatureFlags.class, DEFAULT_INSTANCE);
    }

    private FeatureFlags() {
    }

    private void clearLastUpdated() {
        this.lastUpdated_ = 0.0d;
    }

    public static FeatureFlags getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private Map<String, String> getMutableFeatureFlagsSentMap() {
        return internalGetMutableFeatureFlagsSent();
    }

    private MapFieldLite<String, String> internalGetFeatureFlagsSent() {
        return this.featureFlagsSent_;
    }

    private MapFieldLite<String, String> internalGetMutableFeatureFlagsSent() {
        if (!this.featureFlagsSent_.isMutable()) {
            this.featureFlagsSent_ = this.featureFlagsSent_.mutableCopy();
        }
        return this.featureFlagsSent_;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static FeatureFlags parseDelimitedFrom(InputStream inputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static FeatureFlags parseFrom(ByteBuffer byteBuffer) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<FeatureFlags> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setLastUpdated(double d) {
        this.lastUpdated_ = d;
    }

    @Override // br.com.calnolio.selvetix.settings.service.FeatureFlagsOrBuilder
    public boolean containsFeatureFlagsSent(String str) {
        if (str != null) {
            return internalGetFeatureFlagsSent().containsKey(str);
        }
        throw null;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new FeatureFlags();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"featureFlagsSent_", FeatureFlagsSentDefaultEntryHolder.defaultEntry, "lastUpdated_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0001\u0000\u0000\u00012\u0002\u0000", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<FeatureFlags> parser = PARSER;
                if (parser == null) {
                    synchronized (FeatureFlags.class) {
                        parser = PARSER;
                        if (parser == null) {
                            GeneratedMessageLite.DefaultInstanceBasedParser defaultInstanceBasedParser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = defaultInstanceBasedParser;
                            return defaultInstanceBasedParser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // br.com.calnolio.selvetix.settings.service.FeatureFlagsOrBuilder
    @Deprecated
    public Map<String, String> getFeatureFlagsSent() {
        return getFeatureFlagsSentMap();
    }

    @Override // br.com.calnolio.selvetix.settings.service.FeatureFlagsOrBuilder
    public int getFeatureFlagsSentCount() {
        return internalGetFeatureFlagsSent().size();
    }

    @Override // br.com.calnolio.selvetix.settings.service.FeatureFlagsOrBuilder
    public Map<String, String> getFeatureFlagsSentMap() {
        return Collections.unmodifiableMap(internalGetFeatureFlagsSent());
    }

    @Override // br.com.calnolio.selvetix.settings.service.FeatureFlagsOrBuilder
    public String getFeatureFlagsSentOrDefault(String str, String str2) {
        if (str != null) {
            MapFieldLite<String, String> internalGetFeatureFlagsSent = internalGetFeatureFlagsSent();
            return internalGetFeatureFlagsSent.containsKey(str) ? internalGetFeatureFlagsSent.get(str) : str2;
        }
        throw null;
    }

    @Override // br.com.calnolio.selvetix.settings.service.FeatureFlagsOrBuilder
    public String getFeatureFlagsSentOrThrow(String str) {
        if (str != null) {
            MapFieldLite<String, String> internalGetFeatureFlagsSent = internalGetFeatureFlagsSent();
            if (internalGetFeatureFlagsSent.containsKey(str)) {
                return internalGetFeatureFlagsSent.get(str);
            }
            throw new IllegalArgumentException();
        }
        throw null;
    }

    @Override // br.com.calnolio.selvetix.settings.service.FeatureFlagsOrBuilder
    public double getLastUpdated() {
        return this.lastUpdated_;
    }

    public static Builder newBuilder(FeatureFlags featureFlags) {
        return DEFAULT_INSTANCE.createBuilder(featureFlags);
    }

    public static FeatureFlags parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static FeatureFlags parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static FeatureFlags parseFrom(ByteString byteString) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static FeatureFlags parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static FeatureFlags parseFrom(byte[] bArr) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static FeatureFlags parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static FeatureFlags parseFrom(InputStream inputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static FeatureFlags parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static FeatureFlags parseFrom(CodedInputStream codedInputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static FeatureFlags parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<FeatureFlags, Builder> implements FeatureFlagsOrBuilder {
        public Builder clearFeatureFlagsSent() {
            copyOnWrite();
            this.instance.getMutableFeatureFlagsSentMap().clear();
            return this;
        }

        public Builder clearLastUpdated() {
            copyOnWrite();
            this.instance.clearLastUpdated();
            return this;
        }

        @Override // br.com.calnolio.selvetix.settings.service.FeatureFlagsOrBuilder
        public boolean containsFeatureFlagsSent(String str) {
            if (str != null) {
                return this.instance.getFeatureFlagsSentMap().containsKey(str);
            }
            throw null;
        }

        @Override // br.com.calnolio.selvetix.settings.service.FeatureFlagsOrBuilder
        @Deprecated
        public Map<String, String> getFeatureFlagsSent() {
            return getFeatureFlagsSentMap();
        }

        @Override // br.com.calnolio.selvetix.settings.service.FeatureFlagsOrBuilder
        public int getFeatureFlagsSentCount() {
            return this.instance.getFeatureFlagsSentMap().size();
        }

        @Override // br.com.calnolio.selvetix.settings.service.FeatureFlagsOrBuilder
        public Map<String, String> getFeatureFlagsSentMap() {
            return Collections.unmodifiableMap(this.instance.getFeatureFlagsSentMap());
        }

        @Override // br.com.calnolio.selvetix.settings.service.FeatureFlagsOrBuilder
        public String getFeatureFlagsSentOrDefault(String str, String str2) {
            if (str != null) {
                Map<String, String> featureFlagsSentMap = this.instance.getFeatureFlagsSentMap();
                return featureFlagsSentMap.containsKey(str) ? featureFlagsSentMap.get(str) : str2;
            }
            throw null;
        }

        @Override // br.com.calnolio.selvetix.settings.service.FeatureFlagsOrBuilder
        public String getFeatureFlagsSentOrThrow(String str) {
            if (str != null) {
                Map<String, String> featureFlagsSentMap = this.instance.getFeatureFlagsSentMap();
                if (featureFlagsSentMap.containsKey(str)) {
                    return featureFlagsSentMap.get(str);
                }
                throw new IllegalArgumentException();
            }
            throw null;
        }

        @Override // br.com.calnolio.selvetix.settings.service.FeatureFlagsOrBuilder
        public double getLastUpdated() {
            return this.instance.getLastUpdated();
        }

        public Builder putAllFeatureFlagsSent(Map<String, String> map) {
            copyOnWrite();
            this.instance.getMutableFeatureFlagsSentMap().putAll(map);
            return this;
        }

        public Builder putFeatureFlagsSent(String str, String str2) {
            if (str == null) {
                throw null;
            }
            if (str2 != null) {
                copyOnWrite();
                this.instance.getMutableFeatureFlagsSentMap().put(str, str2);
                return this;
            }
            throw null;
        }

        public Builder removeFeatureFlagsSent(String str) {
            if (str != null) {
                copyOnWrite();
                this.instance.getMutableFeatureFlagsSentMap().remove(str);
                return this;
            }
            throw null;
        }

        public Builder setLastUpdated(double d) {
            copyOnWrite();
            this.instance.setLastUpdated(d);
            return this;
        }

        private Builder() {
            super(FeatureFlags.DEFAULT_INSTANCE);
        }
    }

    public static final class FeatureFlagsSentDefaultEntryHolder {
        static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");

        private FeatureFlagsSentDefaultEntryHolder() {
        }
    }
}
