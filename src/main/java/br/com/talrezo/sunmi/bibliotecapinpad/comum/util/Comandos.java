package br.com.talrezo.sunmi.bibliotecapinpad.comum.util;

/**
 * Comandos ABECS reconhecidos pelo acesso direto, pelo identificador de três letras. ABORT,
 * RETRANSMIT e MENSAGEM_DESCONHECIDA não vêm de um identificador (CAN, NAK e id desconhecido).
 */
public enum Comandos {
    OPEN("OPN"),
    CLOSE("CLO"),
    CLOSE_EX("CLX"),
    GET_INFO("GIN"),
    GET_INFO_EX("GIX"),
    DISPLAY("DSP"),
    DISPLAY_EX("DEX"),
    GET_KEY("GKY"),
    MENU("MNU"),
    GET_DUKPT("GDU"),
    GET_PIN("GPN"),
    ENCRYPT_BUFFER("ENB"),
    ENCRYPT_BUFFER_EX("EBX"),
    GET_CARD("GCR"),
    GET_CARD_EX("GCX"),
    GET_EMV_DATA("GED"),
    GO_ON_CHIP("GOC"),
    GO_ON_CHIP_EX("GOX"),
    FINISH_CHIP("FNC"),
    FINISH_CHIP_EX("FCX"),
    CHIP_DIRECT("CHP"),
    REMOVE_CARD("RMC"),
    CHECK_EVENT("CKE"),
    CHECK_EVENT_EX("CEX"),
    TABLE_LOAD_INIT("TLI"),
    TABLE_LOAD_REC("TLR"),
    TABLE_LOAD_END("TLE"),
    GET_TIMESTAMP("GTS"),
    DEFINE_WORKING_KEY("DWK"),
    ABORT("\u0018"),
    RETRANSMIT("\u0015"),
    MENSAGEM_DESCONHECIDA("");

    public final String identificadorComando;

    Comandos(String identificadorComando) {
        this.identificadorComando = identificadorComando;
    }
}
