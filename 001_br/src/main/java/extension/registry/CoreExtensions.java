package extension.registry;

import proto2.CardReaderSession;
import proto2.CardRemovalMonitor;
import proto2.ClassProto;
import proto2.DeviceKind;
import proto2.ExtensionValue;
import proto2.FileProto;
import proto2.MerchantProto;
import proto2.ProtoMessage;
import proto2.TokenProto;
import proto2.TerminalInfo;
import proto2.TransactionProto;

import protolite.ExtensionKeys;
import protolite.ExtensionRegistry;
import protolite.FieldType;
import protolite.ProtoExtensionKey;

/**
 * Protocol buffers extensions
 */
public abstract class CoreExtensions {

  public static final ProtoExtensionKey intValueExtension =
    ExtensionKeys.newKeyWithDefault(ClassProto.DEFAULT_INSTANCE, 0, null, 151, FieldType.INT32, Integer.class);
  public static final ProtoExtensionKey transactionExtension =
    ExtensionKeys.newKey(CardReaderSession.DEFAULT_INSTANCE, ExtensionValue.DEFAULT_INSTANCE, 150, FieldType.MESSAGE, ExtensionValue.class);
  public static final ProtoExtensionKey terminalExtension =
    ExtensionKeys.newKey(CardRemovalMonitor.DEFAULT_INSTANCE, ExtensionValue.DEFAULT_INSTANCE, 150, FieldType.MESSAGE, ExtensionValue.class);
  public static final ProtoExtensionKey deviceExtension =
    ExtensionKeys.newKey(TerminalInfo.DEFAULT_INSTANCE, ExtensionValue.DEFAULT_INSTANCE, 150, FieldType.MESSAGE, ExtensionValue.class);
  public static final ProtoExtensionKey merchantExtension =
    ExtensionKeys.newKey(FileProto.DEFAULT_INSTANCE, ExtensionValue.DEFAULT_INSTANCE, 150, FieldType.MESSAGE, ExtensionValue.class);
  public static final ProtoExtensionKey sessionExtension =
    ExtensionKeys.newKey(FileProto.DEFAULT_INSTANCE, ExtensionValue.DEFAULT_INSTANCE, 152, FieldType.MESSAGE, ExtensionValue.class);
  public static final ProtoExtensionKey receiptExtension =
    ExtensionKeys.newKey(FileProto.DEFAULT_INSTANCE, ExtensionValue.DEFAULT_INSTANCE, 153, FieldType.MESSAGE, ExtensionValue.class);
  public static final ProtoExtensionKey configExtension =
    ExtensionKeys.newKeyWithDefault(FileProto.DEFAULT_INSTANCE, DeviceKind.DEFAULT_KIND, DeviceKind.DEFAULT_KIND, 151, FieldType.MESSAGE, DeviceKind.class);
  public static final ProtoExtensionKey paymentExtension =
    ExtensionKeys.newKey(MerchantProto.DEFAULT_INSTANCE, ExtensionValue.DEFAULT_INSTANCE, 150, FieldType.MESSAGE, ExtensionValue.class);
  public static final ProtoExtensionKey cardExtension =
    ExtensionKeys.newKey(TransactionProto.DEFAULT_INSTANCE, ExtensionValue.DEFAULT_INSTANCE, 150, FieldType.MESSAGE, ExtensionValue.class);
  public static final ProtoExtensionKey tokenExtension =
    ExtensionKeys.newKey(ProtoMessage.DEFAULT_INSTANCE, ExtensionValue.DEFAULT_INSTANCE, 150, FieldType.MESSAGE, ExtensionValue.class);
  public static final ProtoExtensionKey accountExtension =
    ExtensionKeys.newKey(TokenProto.DEFAULT_INSTANCE, ExtensionValue.DEFAULT_INSTANCE, 150, FieldType.MESSAGE, ExtensionValue.class);


  public static void registerAll(ExtensionRegistry registry) {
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
