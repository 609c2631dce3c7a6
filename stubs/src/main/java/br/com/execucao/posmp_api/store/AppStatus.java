// Stand-in for the terminal printer SDK's br.com.execucao.posmp_api.store.AppStatus (not served).
package br.com.execucao.posmp_api.store;

public enum AppStatus {
    ACTIVE,
    INACTIVE
}
