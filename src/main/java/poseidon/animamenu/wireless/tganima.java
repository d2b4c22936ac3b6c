package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class tganima extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: filled from the first instance's loadHtSubs, then handed to each
     * later BA constructor so the sub lookup by reflection runs only once per class.
     */
    private static HashMap<String, Method> htSubs;
    public Common common = null;
    public String detailDelimiter = "";
    public String excludeKeyword = "";
    public int cutoffHour = 0;
    public String _m_pelliancode = "";
    public int _m_pellianid = 0;
    public String emptyText = "";
    public String _m_pellianname = "";
    public Map statusClosed = null;
    public short decimals = 0;
    public String flagValue3 = "";
    public String flagValue4 = "";
    public String shortValue7 = "";
    public String fieldDelimiter = "";
    public String countValue = "";
    public short defaultText = 0;
    public short emptyStatus = 0;
    public short counterValue = 0;
    public short statusPending = 0;
    public short statusPaid = 0;
    public short statusIdle = 0;
    public short statusPaidApod = 0;
    public boolean useNumOfSale = false;
    public String[][] rows = null;
    public String emptyResult = "";
    public boolean keepOpen = false;
    public boolean showTotals = false;
    public boolean adjustStock = false;
    public short padWidth = 0;
    public dateutils dateUtilsModule = null;
    public main mainModule = null;
    public starter starterModule = null;
    public communicate communicateModule = null;
    public actsettingsprinter actSettingsPrinterModule = null;
    public general generalModule = null;
    public actsettings actSettingsModule = null;
    public servicebox serviceBoxModule = null;
    public serverservice serverServiceModule = null;
    public actaddprod actAddProdModule = null;
    public actabout actAboutModule = null;
    public actaddcat actAddCatModule = null;
    public actaddsales actAddSalesModule = null;
    public actaddtrapezia actAddTrapeziaModule = null;
    public actmasstrapezia actMassTrapeziaModule = null;
    public actmerides actMeridesModule = null;
    public actparask actParaskModule = null;
    public actparasks actParasksModule = null;
    public actpliromi actPliromiModule = null;
    public actprinter actPrinterModule = null;
    public actproducts actProductsModule = null;
    public actsales actSalesModule = null;
    public actselparask actSelParaskModule = null;
    public actstat actStatModule = null;
    public acttables actTablesModule = null;
    public acttrapezia actTrapeziaModule = null;
    public actwizard actWizardModule = null;
    public newinst2 newInstModule = null;
    public b4xcollections b4xCollectionsModule = null;
    public httputils2service httpUtilsServiceModule = null;
    public xuiviewsutils xuiViewsUtilsModule = null;

    // Creates the BA context once, then runs class_globals directly in shell mode or as an event otherwise.
    private void innerInitialize(BA _ba) throws Exception {
        // A repeat call keeps the existing BA but still falls through to rerun class_globals, so
        // every field above goes back to its initial value.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.wireless.tganima");
            // Only the first instance of the class reaches this with a null table.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            // The explicit one-element array passes a single null argument; a bare null would be
            // taken as no arguments and fail the one-parameter signature.
            this.getClass().getMethod("_class_globals", tganima.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
}
