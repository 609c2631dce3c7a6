/*
 * Builds fixed-width text records for three card tables: an AID record, a CAPK record and a
 * revoked-certificate record, each read from its table object through its getters. Each method
 * starts a fresh string with fixed header digits, then appends fields in a fixed order, formatting
 * each to a set width with String.format. Most AID fields are also passed to Utils.adjustString
 * with that width. The CAPK and revoked-certificate fields rely on the format widths alone. No
 * state is kept between calls, so the methods can be called in any order.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.helper;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaAID;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaCAPK;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaCertificadosRevogados;

import java.util.Arrays;

/**
 * The class has no fields, so each method's output depends only on its argument.
 */
public class TableHelper {
    /**
     * @description Monta string padrão TLI
     * @param length tamanho completo do campo
     * @param value valor
     * @return valor completo com TLI
     */
    public String montaTLI(int length, String value) {
        {
            // The caller gives the length; it is not computed from value. For example, montaTLI(7,
            // "ABC") formats 7 as "07" and returns "07ABC". A length of 100 or more formats to
            // three digits before the call to adjustString.
            String tamanho = String.format("%02d", length);
            tamanho = Utils.adjustString(tamanho, 2);

            // The two-character length prefix comes before the value, with no separator.
            return tamanho + value;
        }
    }

    /**
     * @description Monta string com valores de aid especificados pela operating instruction
     * @param aid Objeto Aid carregado com as informações de aid
     * @return Aid de acordo com a operating instruction
     */
    public String montaTabelaAid(
            TabelaAID aid
    ) {
        // The record starts with command "01", then a three-digit length header chosen by layout,
        // then subcommand "1".
        StringBuilder builder = new StringBuilder();
        //Command
        builder.append("01");
        //Data length
        //Check if it's a new layout (with contactless data) or original layout
        {
            // All five contactless getters must be non-null to pick "340"; otherwise "314" is
            // used. The gap of 26 equals the width of the optional tail appended at the end (6 + 1
            // + 10 + 8 + 1). This test must stay identical to the one before that tail, or the
            // header will not match the data.
            if (
                    aid.obtemTerminalCapababilitiesContactless() != null
                    && aid.obtemMobileCVMSupport() != null
                    && aid.obtemAdditionalTerminalCapabilitiesContactless() != null
                    && aid.obtemContactlessTransactionLimitMobile() != null
                    && aid.obtemContactlessIssuerScriptsSupport() != null

            ) {
                builder.append("340");
            }
            else {
                builder.append("314");
            }
        }
        //Subcommand - fixo 1
        builder.append("1");
        {
            //Card Circuit Code
            String adjustedString = String.format("%02d", aid.obtemIdentificadorRedeCredenciadora());
            adjustedString = Utils.adjustString(adjustedString, 2);
            builder.append(adjustedString);
        }
        {
            //Table Index
            String indiceTabela = String.format("%02d", aid.obtemIndiceRegistroTabela());
            indiceTabela = Utils.adjustString(indiceTabela, 2);
            builder.append(indiceTabela);
        }
        {
            //Tamanho Application Identifier
            String applicationLength = String.format("%02d", (aid.obtemApplicationIdentifier().length / 2));
            // The count is in bytes: the identifier's characters are hex digits, so two make one
            // byte. For example, a 14-character identifier gives 7, written "07".
            applicationLength = Utils.adjustString(applicationLength, 2);
            builder.append(applicationLength);
        }
        {
            //Application identifier
            String applicationIdentifier = String.format("%-32s", new String(aid.obtemApplicationIdentifier()));
            // The identifier is left-justified and padded with spaces to 32 characters. A
            // 14-character identifier is followed by 18 spaces.
            applicationIdentifier = Utils.adjustString(applicationIdentifier, 32);
            builder.append(applicationIdentifier);
        }
        {
            //Tipo Aplicacao Cartao
            String tipoCartao = String.format("%02d", aid.obtemTipoAplicacaoCartao());
            tipoCartao = Utils.adjustString(tipoCartao, 2);
            builder.append(tipoCartao);
        }
        {
            //Etiqueta default aplicacao
            String etiquetaApp = String.format("%-16s", aid.obtemEtiquetaDefaultAplicacao());
            etiquetaApp = Utils.adjustString(etiquetaApp, 16, false);
            builder.append(etiquetaApp);
        }

        //tamanho próximos dados - fixo 3 bytes
        builder.append("03");
        {
            //Terminal Application Version Number 1
            String versaoTerminal = String.format("%4s", new String(aid.obtemTerminalApplicationVer1()));
            // %4s right-justifies with leading spaces, so a 2-character version such as "8C"
            // becomes two spaces followed by "8C".
            versaoTerminal = Utils.adjustString(versaoTerminal, 4);
            builder.append(versaoTerminal);
        }
        {
            //Terminal Application Version Number 2
            String versaoTerminal2 = String.format("%4s", new String(aid.obtemTerminalApplicationVer2()));
            versaoTerminal2 = Utils.adjustString(versaoTerminal2, 4);
            builder.append(versaoTerminal2);
        }
        {
            //Terminal Application Version Number 3
            String versaoTerminal3 = String.format("%4s", new String(aid.obtemTerminalApplicationVer3()));
            versaoTerminal3 = Utils.adjustString(versaoTerminal3, 4);
            builder.append(versaoTerminal3);
        }
        {
            //Terminal country code
            String countryCode = String.format("%03d", aid.obtemTerminalCountryCode());
            // %03d pads with zeros on the left, so 76 becomes "076". The currency code below
            // follows the same rule.
            countryCode = Utils.adjustString(countryCode, 3);
            builder.append(countryCode);
        }
        {
            //Transaction currency code
            String codigoMoeda = String.format("%03d", aid.obtemTransactionCurrencyCode());
            codigoMoeda = Utils.adjustString(codigoMoeda, 3);
            builder.append(codigoMoeda);
        }
        {
            //Transaction Currency Exponent
            String moedaExponent = String.format("%1d", aid.obtemTransactionCurrencyExponent());
            // %1d sets only a minimum width, so an exponent of 10 or more formats to two
            // characters before adjustment.
            moedaExponent = Utils.adjustString(moedaExponent, 1);
            builder.append(moedaExponent);
        }
        {
            //Merchant Identifier
            String merchantId = String.format("%-15s", aid.obtemMerchantIdentifier());
            // Text identifiers here and in the terminal ID below are left-justified with trailing
            // spaces. Numeric codes such as the MCC are zero-padded on the left.
            merchantId = Utils.adjustString(merchantId, 15);
            builder.append(merchantId);
        }
        {
            //Categoria de comerciante (MCC)
            String comercianteCat = String.format("%04d", aid.obtemMerchantCategoryCode());
            comercianteCat = Utils.adjustString(comercianteCat, 4);
            builder.append(comercianteCat);
        }
        {
            //Terminal identification String
            String identificaoTerminalTerminalID = String.format("%-8s", aid.obtemTerminalIdentification());
            identificaoTerminalTerminalID = Utils.adjustString(identificaoTerminalTerminalID, 8);
            builder.append(identificaoTerminalTerminalID);
        }
        {
            //Terminal capabilities
            String caracteristicasTerminal = String.format("%6s", new String(aid.obtemTerminalCapababilities()));
            // Capability and action-code byte arrays are turned into strings and right-justified
            // with spaces, so short input gets leading spaces, not zeros.
            caracteristicasTerminal = Utils.adjustString(caracteristicasTerminal, 6);
            builder.append(caracteristicasTerminal);
        }
        {
            //Terminal additional capabilities
            String caracteristicasAdicionaisTerminal = String.format("%10s", new String(aid.obtemAdditionalTerminalCapabilities()));
            caracteristicasAdicionaisTerminal = Utils.adjustString(caracteristicasAdicionaisTerminal, 10);
            builder.append(caracteristicasAdicionaisTerminal);
        }
        {
            //Terminal type
            String tipoTerminal = String.format("%02d", aid.obtemTerminalType());
            tipoTerminal = Utils.adjustString(tipoTerminal, 2);
            builder.append(tipoTerminal);
        }
        {
            //Terminal default action Code
            String codigoAcaoDefault = String.format("%10s", new String(aid.obtemTerminalDefaultActionCode()));
            codigoAcaoDefault = Utils.adjustString(codigoAcaoDefault, 10);
            builder.append(codigoAcaoDefault);
        }
        {
            //Terminal denial action code
            String acaoNegacao = String.format("%10s", new String(aid.obtemTerminalDenialActionCode()));
            acaoNegacao = Utils.adjustString(acaoNegacao, 10);
            builder.append(acaoNegacao);
        }
        {
            //Terminal online action code
            String acaoOnline = String.format("%10s", new String(aid.obtemTerminalOnlineActionCode()));
            acaoOnline = Utils.adjustString(acaoOnline, 10);
            builder.append(acaoOnline);
        }
        {
            //Terminal floor limit
            String floorLimit = String.format("%8s", new String(aid.obtemTerminalFloorLimit()));
            floorLimit = Utils.adjustString(floorLimit, 8);
            builder.append(floorLimit);
        }
        {
            //Transaction category code TAG 9F53
            String transactionCategoryCode = String.format("%c", Utils.treatCharInput(aid.obtemTransactionCategoryCode()));
            // Single-character fields first go through Utils.treatCharInput and are then formatted
            // with %c. The contactless zero-action and mode fields below work the same way.
            transactionCategoryCode = Utils.adjustString(transactionCategoryCode, 1);
            builder.append(transactionCategoryCode);
        }
        {
            //Contactless acceptance zero
            String contactlessAcceptanceZero = String.format("%c", Utils.treatCharInput(aid.obtemContactlessZeroAction()));
            contactlessAcceptanceZero = Utils.adjustString(contactlessAcceptanceZero, 1);
            builder.append(contactlessAcceptanceZero);
        }
        {
            //Contactless mode
            String mode = String.format("%c", Utils.treatCharInput(aid.obtemContactlessMode()));
            mode = Utils.adjustString(mode, 1);
            builder.append(mode);
        }
        {
            //Contactless transaction limit
            String transactionLimit = aid.obtemContactlessTransactionLimit();
            // The three contactless amounts and the mag-stripe version are taken as strings with
            // no String.format step. Their width handling comes only from adjustString.
            transactionLimit = Utils.adjustString(transactionLimit, 8);
            builder.append(transactionLimit);
        }
        {
            //Contactless floor limit
            String floorLimitCont = aid.obtemContactlessFloorLimit();
            floorLimitCont = Utils.adjustString(floorLimitCont, 8);
            builder.append(floorLimitCont);
        }
        {
            //Contactless CVM/CDCVM transaction amount
            String cvmRequiredLimit = aid.obtemContactlessCvmRequiredLimit();
            cvmRequiredLimit = Utils.adjustString(cvmRequiredLimit, 8);
            builder.append(cvmRequiredLimit);
        }
        {
            //Mag-stripe application version number
            String magCardVersion = aid.obtemMagStripeApplicationVersionNumber();
            magCardVersion = Utils.adjustString(magCardVersion, 4);
            builder.append(magCardVersion);
        }
        {
            //EMV AID or Contactless AID
            builder.append("0");
        }

        {
            //Default Transaction Certificate Data Object List
            String defaultCertificateData = aid.obtemDefaultTransactionCertificateDataObjectList();
            // The TDOL field here and the DDOL area after it each take 40 positions.
            defaultCertificateData = Utils.adjustString(defaultCertificateData, 40);
            builder.append(defaultCertificateData);
        }

        //Default DDOL, com ICC Priority e preenchimento de zeros quando informado
        {
            {
                // With no ICC priority, the DDOL takes the whole 40-position area. With a
                // priority, the DDOL gets 16, the priority character 1 and zero fill 23. That is
                // also 16 + 1 + 23 = 40, so the fields after it stay at the same offsets.
                if(aid.obtemICCPriority() == null) {
                    String defaultDDAData = aid.obtemDefaultDynamicDataAuthenticationDataObjectList();
                    defaultDDAData = Utils.adjustString(defaultDDAData, 40);
                    builder.append(defaultDDAData);
                } else {
                    String defaultDDAData = aid.obtemDefaultDynamicDataAuthenticationDataObjectList();
                    defaultDDAData = Utils.adjustString(defaultDDAData, 16);
                    builder.append(defaultDDAData);

                    String iccPriority = String.format("%c", Utils.treatCharInput(aid.obtemICCPriority()));
                    iccPriority = Utils.adjustString(iccPriority, 1);
                    builder.append(iccPriority);

                    // The 23 zeros complete the 40-position DDOL area when a priority is present.
                    for(int i = 0; i < 23; i++) {
                        builder.append("0");
                    }
                }
            }
        }

        {
            // This fixed 8-character literal is appended to every AID record, in both layouts.
            builder.append("Y1Z1Y3Z3");
        }

        {
            //Terminal default action code contactless
            String defaultActionCodeContactless = aid.obtemTerminalDefaultActionCodeContactless();
            // The contactless action codes are strings used as given, each sized to 10 positions
            // by adjustString.
            defaultActionCodeContactless = Utils.adjustString(defaultActionCodeContactless, 10);
            builder.append(defaultActionCodeContactless);
        }
        {
            //Terminal denial action code contactless
            String denialActionCodeContactless= aid.obtemTerminalDenialActionCodeContactless();
            denialActionCodeContactless = Utils.adjustString(denialActionCodeContactless, 10);
            builder.append(denialActionCodeContactless);
        }
        {
            //Terminal online action code contactless
            String onlineActionCodeContactless = aid.obtemTerminalOnlineActionCodeContactless();
            onlineActionCodeContactless = Utils.adjustString(onlineActionCodeContactless, 10);
            builder.append(onlineActionCodeContactless);
        }

        // Check if it's a new layout (with contactless data) or original layout
        {
            // The same five-getter test as the length header: the tail is appended only when the
            // header was "340". Changing one test without the other would make the declared length
            // disagree with the data.
            if (
                    aid.obtemTerminalCapababilitiesContactless() != null
                            && aid.obtemMobileCVMSupport() != null
                            && aid.obtemAdditionalTerminalCapabilitiesContactless() != null
                            && aid.obtemContactlessTransactionLimitMobile() != null
                            && aid.obtemContactlessIssuerScriptsSupport() != null
            )
            {
                //Terminal capabilities
                String caracteristicasTerminalCont = String.format("%6s", new String(aid.obtemTerminalCapababilitiesContactless()));
                caracteristicasTerminalCont = Utils.adjustString(caracteristicasTerminalCont, 6);
                builder.append(caracteristicasTerminalCont);

                //Mobile CVM Support
                String cvmSupport = String.format("%c", Utils.treatCharInput(aid.obtemMobileCVMSupport()));
                cvmSupport = Utils.adjustString(cvmSupport, 1);
                builder.append(cvmSupport);

                //Terminal additional capabilities
                String additionalTerminalCap = String.format("%10s", new String(aid.obtemAdditionalTerminalCapabilitiesContactless()));
                additionalTerminalCap = Utils.adjustString(additionalTerminalCap, 10);
                builder.append(additionalTerminalCap);

                //Contactless Transaction Limit (Mobile)
                String contactlessTransactionLimit = String.format("%8s", new String(aid.obtemContactlessTransactionLimitMobile()));
                contactlessTransactionLimit = Utils.adjustString(contactlessTransactionLimit, 8);
                builder.append(contactlessTransactionLimit);

                //Contactless Issuer Scripts Support
                String contactlessIssuer = String.format("%c", Utils.treatCharInput(aid.obtemContactlessIssuerScriptsSupport()));
                contactlessIssuer = Utils.adjustString(contactlessIssuer, 1);
                builder.append(contactlessIssuer);
            }
        }

        // In the original layout, the record ends after the contactless online action code.
        return builder.toString();
    }

    /**
     * @description Monta string com valores de CAPK especificados pela operating instruction
     * @return CAPK de acordo com a operating instruction
     */
    public String montaTabelaCapk(
            TabelaCAPK capk
    ) {
        // The header "01", "61", "12" is the same for every CAPK, whatever the key or modulus
        // length.
        StringBuilder builder = new StringBuilder();
        //Command
        builder.append("01");
        //Data length
        builder.append("61");
        //Sub Command
        builder.append("12");
        {
            //Card Circuit Code
            String adjustedString = String.format("%02d", capk.obtemIdentificadorRedeCredenciadora());
            // Unlike the AID fields, the CAPK fields do not pass through adjustString. %02d gives
            // at least two digits, and values of 100 or more give three, which shifts every later
            // field.
            builder.append(adjustedString);
        }
        {
            //Table Index
            String indiceTabela = String.format("%02d", capk.obtemIndiceRegistroTabela());
            builder.append(indiceTabela);
        }
        {
            //Registered application provider identifier
            String applicationId = String.format("%10s", new String(capk.obtemRegisteredApplicationProviderIdentifier()));
            // %10s pads short RIDs with leading spaces. These spaces are kept, unlike in the
            // exponent and modulus fields below.
            builder.append(applicationId);
        }
        {
            //CA public key index
            String capkIndex = String.format("%2s", new String(capk.obtemCertificationAuthorityPublicKeyIndex()));
            builder.append(capkIndex);
        }
        {
            //Encrypted Algorithm Indicator
            builder.append("00");
        }
        {
            //Public Key Exponent Size
            int keySize = capk.obtemPublicKeyExponent().length / 2;
            // The exponent size is its hex length halved. "03" gives 1 and "010001" gives 3.
            String keySizeString = String.format("%1d", keySize);
            builder.append(keySizeString);
            //Public Key Exponent
            String keyString = String.format("%-6s", new String(capk.obtemPublicKeyExponent()));
            // The exponent is left-justified to 6 characters, then every space becomes '0'. "03"
            // becomes "030000", and "010001" is unchanged.
            builder.append(keyString.replace(' ', '0'));
        }
        {
            //Modulus List
            int modulusLength = capk.obtemPublicKeyModulus().length / 2;
            // The modulus byte count is written as three digits. A 256-character hex modulus gives
            // 128, written "128".
            String keyModulusString = String.format("%03d", modulusLength);
            builder.append(keyModulusString);

            // The modulus is right-padded with zeros to 496 characters. A 256-character modulus
            // gets 240 zeros; one longer than 496 is not cut.
            String modulus = String.format("%-496s", new String(capk.obtemPublicKeyModulus()));
            builder.append(modulus.replace(' ', '0'));
        }
        {
            //Hash Algorithm Indicator
            String hashAlgoHeader = capk.obtemPublicKeyChecksum() != null ? "1" : "0";
            builder.append(hashAlgoHeader);
            //Public Key Hash List
            if (capk.obtemPublicKeyChecksum() != null) {
                // A short checksum here gets leading spaces, not zeros.
                String hashAlgoString = String.format("%40s", new String(capk.obtemPublicKeyChecksum()));
                builder.append(hashAlgoString);
            } else {
                // With no checksum, 40 zeros hold the field's place, so the trailing fill lands at
                // the same offset.
                char[] fillArray = new char[40];
                Arrays.fill(fillArray, '0');
                builder.append(new String(fillArray));
            }
        }
        // Every CAPK record ends with 42 zeros. When all inputs fit their widths, the record
        // totals 613 characters.
        char[] fillArray = new char[42];
        Arrays.fill(fillArray, '0');
        builder.append(new String(fillArray));

        return builder.toString();
    }

    /**
     * @description Monta string com valores de certificados revogados especificados pela operating instruction
     * @return Certificados revogados de acordo com a operating instruction
     */
    public String montaTabelaRevogados(
            TabelaCertificadosRevogados cert
    ) {
        // The revoked-certificate record is plain concatenation behind the fixed prefix "01",
        // "02", "63", with no adjustString step. With inputs that fit, it is 6 + 2 + 2 + 10 + 2 +
        // 6 = 28 characters.
        String montado = "01" + "02" + "63";
        montado += String.format("%02d", cert.obtemIdentificadorRedeCredenciadora());
        montado += String.format("%02d", cert.obtemIndiceRegistroTabela());
        // The RID, key index and serial are right-justified with spaces by %10s, %2s and %6s.
        // Longer values are not cut, so they widen the record.
        montado += String.format("%10s", new String(cert.obtemRegisteredApplicationProviderIdentifier()));
        montado += String.format("%2s", new String(cert.obtemCertificationAuthorityPublicKeyIndex()));
        montado += String.format("%6s", new String(cert.obtemCertificateSerialNumber()));

        return montado;
    }
}
