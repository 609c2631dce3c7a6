/*
 * Two processing modes a transaction can take: OFFLINE or ONLINE.
 */
package app.emv.config;

public enum OnlineMode {
    OFFLINE,
    ONLINE,
}
