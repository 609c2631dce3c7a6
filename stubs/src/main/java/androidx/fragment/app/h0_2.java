package androidx.fragment.app;

import java.util.ArrayList;

/*
 * Stands in for androidx.fragment's saved fragment-manager state, under the name the program's
 * merged Parcelable.Creator (app.ipc.ParcelCreator) fills field by field.
 */
public class h0_2 {
    public ArrayList<String> a;
    public ArrayList<String> b;
    public b_2[] c;
    public int d;
    public String e;
    public ArrayList<String> f;
    public ArrayList<c_2> g;
    public ArrayList<b0_2> h;
}
