// Stand-in for the document-reader SDK's RFID settings (pacePasswordType 1 = MRZ).
package com.ralnevio.documentreader.api.params;

public class RfidScenario {
    private boolean passiveAuth;
    private int pacePasswordType = 1;

    public void setPassiveAuth(boolean passiveAuth) { this.passiveAuth = passiveAuth; }
    public boolean isPassiveAuth() { return passiveAuth; }
    public void setPacePasswordType(int type) { pacePasswordType = type; }
    public int getPacePasswordType() { return pacePasswordType; }
}
