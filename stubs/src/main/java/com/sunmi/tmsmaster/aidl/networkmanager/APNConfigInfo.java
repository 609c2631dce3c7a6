// Stand-in for the vendor TMS service's APN description (not served by any registry).
package com.sunmi.tmsmaster.aidl.networkmanager;

public class APNConfigInfo {
    private String apn;
    private String name;
    private String user;
    private String password;

    public String getApn() { return apn; }
    public void setApn(String apn) { this.apn = apn; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUser() { return user; }
    public void setUser(String user) { this.user = user; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
}
