/*
 * Declares twelve protobuf extensions on the Kotlin metadata message types (package, class,
 * constructor, function, property, enum entry, value parameter, type and type parameter) and gives
 * a single entry point that adds all of them to a registry. Ten extensions are repeated, unpacked
 * lists of Annotation messages, one is a singular int32 on Package, and one is a singular
 * Annotation.Argument.Value on Property. A parser only decodes these fields as typed values when
 * the registry passed to it already holds them, so registerAll must run before parsing.
 */
package extension.registry;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.GeneratedExtension;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat.FieldType;

/**
 * Protocol buffers extensions
 */
public abstract class CoreExtensions {

  /**
   * Singular int32 on Package at field 151, defaulting to 0 when absent; it needs no message
   * default or enum map.
   */
  public static final GeneratedExtension intValueExtension =
    GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf.Package.getDefaultInstance(), 0, null, null, 151, FieldType.INT32, Integer.class);
  /**
   * Field 150 recurs on several containing types below; protobuf keys extensions by containing
   * type and number together, so these do not clash.
   */
  public static final GeneratedExtension transactionExtension =
    GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Class.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
  public static final GeneratedExtension terminalExtension =
    GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Constructor.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
  public static final GeneratedExtension deviceExtension =
    GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Function.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
  public static final GeneratedExtension merchantExtension =
    GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
  /**
   * Property carries four extensions: annotation lists at 150, 152 and 153, plus the singular
   * value at 151, so each number appears once for that type.
   */
  public static final GeneratedExtension sessionExtension =
    GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 152, FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
  public static final GeneratedExtension receiptExtension =
    GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 153, FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
  /**
   * The Value default instance is both the reported value when the field is absent and the
   * prototype used to parse it.
   */
  public static final GeneratedExtension configExtension =
    GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.Argument.Value.getDefaultInstance(), ProtoBuf.Annotation.Argument.Value.getDefaultInstance(), null, 151, FieldType.MESSAGE, ProtoBuf.Annotation.Argument.Value.class);
  public static final GeneratedExtension paymentExtension =
    GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.EnumEntry.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
  public static final GeneratedExtension cardExtension =
    GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.ValueParameter.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
  public static final GeneratedExtension tokenExtension =
    GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Type.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
  public static final GeneratedExtension accountExtension =
    GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.TypeParameter.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, FieldType.MESSAGE, false, ProtoBuf.Annotation.class);


  /**
   * Adds every extension declared above, in declaration order; to add a new extension, declare it
   * and add it here too, or parsing leaves that field unrecognised.
   */
  public static void registerAll(ExtensionRegistryLite registry) {
    registry.add(intValueExtension);
    registry.add(transactionExtension);
    registry.add(terminalExtension);
    registry.add(deviceExtension);
    registry.add(merchantExtension);
    registry.add(sessionExtension);
    registry.add(receiptExtension);
    registry.add(configExtension);
    registry.add(paymentExtension);
    registry.add(cardExtension);
    registry.add(tokenExtension);
    registry.add(accountExtension);
  }
}
