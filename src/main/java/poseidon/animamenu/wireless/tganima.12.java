package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;
import java.util.Arrays;

public class tganima
        extends B4AClass.ImplB4AClass
        implements BA.SubDelegator {
    public String fieldDelimiter = "";
    public String lineDelimiter = "";
    public String emptyText = "";
    public String quantityDelimiter = "";
    public String detailDelimiter = "";
    public String excludeKeyword = "";
    public String materialsLabel = "";

    public String _printdocument(String sText, String sTable)
            throws Exception {
        Arrays.fill(new String[0], "");
        Arrays.fill(new String[0], "");
        Arrays.fill(new String[0], "");
        Map m1 = new Map();
        Map m2 = new Map();
        Map m3 = new Map();
        new SQL.CursorWrapper();
        BA.ObjectToString(Common.Chr(43));
        String sParm3 = BA.ObjectToString(Common.Chr(124));
        StringBuilderWrapper sLineBreak = new StringBuilderWrapper();
        StringBuilderWrapper rl = new StringBuilderWrapper();
        Map sNM = new Map();

        // Nothing is printed unless the printlocal setting is true; otherwise the method returns
        // "OK".
        if (starter._database._istrue(general._getsetting(getActivityBA(), "printlocal")))
        {
            sNM.Initialize();

            // the first entry holds the header fields, each following entry one order line
            String[] sp1 = Regex.Split(lineDelimiter, sText);
            String[] s = Regex.Split(fieldDelimiter, sp1[0]);
            general._splitpart(getActivityBA(), s[6], "/", 1L);
            String sClients = s[1];
            String sMessage = s[3];
            String sPayway = s[7];
            double dNet = starter._database._parsenumber(s[5]);
            double dCash = starter._database._parsenumber(s[8]);
            starter._database._parsenumber(s[10]);
            boolean sPrintLocal;
            // Field 12 is read inside the try so that a header with fewer than thirteen fields
            // counts as not printed locally instead of failing. Fields 0 to 10 must exist.
            try {
                sPrintLocal = starter._database._istrue(s[12]);
            } catch (Exception e) {
                ba.setLastException(e);
                sPrintLocal = false;
            }
            // Field 0 is "paragraph\table". For example, "-15\4" reads paragraph 15 (the sign is
            // dropped) and table 4.
            int iParagNum = (int) Common.Abs(starter._database._parsenumber(general._splitpart(
                    getActivityBA(), s[0], "\\", 1L)));
            int iTable = (int) starter._database._parsenumber(general._splitpart(
                    getActivityBA(), s[0], "\\", 2L));

            // When sTable equals emptyText, the table number from the header is printed; any other
            // value replaces it.
            String sCopyno = sTable.equals(emptyText) ? BA.NumberToString(iTable) : sTable;

            // A header flagged for local printing returns "OK" here without building any ticket.
            if (sPrintLocal) {
                return "OK";
            }

            boolean sItemNumbering = !starter._database._istrue(general._getsetting(getActivityBA(), "DisPrintParNumberDP"));

            boolean sReverse = !starter._database._istrue(general._getsetting(getActivityBA(), "DisPrintParTimeDP"));

            boolean sNoSpace = starter._database._istrue(general._getsetting(getActivityBA(), "DisableProductSpace"));

            int tgfood = (int) starter._database._parsenumber(general._getsetting(getActivityBA(), "FoodDParag"));

            String sparastatiko = starter._database._querysingle("Select parastatiko From Parastatika Where TgUniqueField=" + BA.NumberToString(tgfood));
            // A message shaped like "<tag>text>" loses everything up to its first ">". For
            // example, "<A>" becomes empty and "<A>B>" becomes "B>".
            if ((!sMessage.equals(emptyText)) && (sMessage.charAt(0) == BA.ObjectToChar("<")) && (sMessage.endsWith(">"))) {
                short sLenght = (short) sMessage.indexOf(">");
                if (sLenght == sMessage.length()) {
                    sMessage = emptyText;
                } else {
                    sMessage = sMessage.substring(sLenght + 1);
                }
            }
            String sNumofOrder = "";
            String sDayCounter = "";
            // Paragraph 0 skips the lookup and leaves the order number and day counter empty. A
            // nonzero paragraph with no row returns emptyText and prints nothing.
            if (iParagNum != 0) {
                SQL.CursorWrapper sq = starter._database._query("Select numoforder, type_counter, period_counter, day_counter From Parag Where TgUniqueField = " + BA.NumberToString(iParagNum));
                if (sq.getRowCount() != 0) {
                    sq.setPosition(0);
                    sNumofOrder = starter._database._unpacktext(sq.GetString("numoforder"));
                    // "ΣΑΛΑ" is removed from the order number before printing.
                    sNumofOrder = sNumofOrder.replace("ΣΑΛΑ", emptyText);

                    sDayCounter = BA.NumberToString(sq.GetInt("day_counter"));

                    sq.Close();
                } else {
                    sq.Close();
                    return emptyText;
                }
            }
            m1.Initialize();
            m2.Initialize();
            m3.Initialize();
            String tgprodcode = emptyText;
            // Entries after the first are item lines. Each must have at least eleven fields, since
            // field 10 is read.
            short iLineCount = (short) (sp1.length - 1);
            // collect the materials of every line with their quantities
            for (short posofline = 1; posofline <= iLineCount; posofline = (short)(posofline + 1)) {
                s = Regex.Split(fieldDelimiter, sp1[posofline]);
                String docprodcode = s[0].trim();
                if (tgprodcode.length() > 0) {
                    tgprodcode = tgprodcode + ", ";
                }
                tgprodcode = tgprodcode + "'" + docprodcode.toLowerCase() + "'";
                String docproperty = s[4].trim();

                String docproperty2 = s[8].trim();

                String sdocsize = s[9].trim();
                if (docproperty.length() != 0) {
                    String sprodcode = emptyText;
                    short spar = (short) general._countparts(getActivityBA(), docproperty, detailDelimiter);

                    String spro2 = sprodcode;
                    String stable = spro2;
                    for (short posofline2 = 1; posofline2 <= spar; posofline2 = (short)(posofline2 + 1))
                    {
                        String sline1 = general._splitpart(getActivityBA(), docproperty, detailDelimiter, posofline2);

                        String spro1 = general._getfield(getActivityBA(), sline1, quantityDelimiter, 1);

                        String smarkadapros = general._getfield(getActivityBA(), sline1, quantityDelimiter, 2);

                        // A material quantity that parses to zero counts as 1.
                        if (starter._database._parsenumber(smarkadapros) == 0.0) {
                            smarkadapros = "1";
                        }
                        double dposp = starter._database._parsenumber(smarkadapros);
                        if (spro2.length() > 0) {
                            spro2 = spro2 + "\\";
                        }
                        boolean addpro1 = false;
                        // A material listed in field 8, or named in the size list of field 9,
                        // counts as quantity 1. Field 8 is checked first, and a match there skips
                        // the size list.
                        short p = (short) general._countparts(getActivityBA(), docproperty2, detailDelimiter);
                        for (int posofline3 = 1; posofline3 <= p; posofline3++) {
                            String tgpro = general._splitpart(
                                    getActivityBA(), docproperty2, detailDelimiter, posofline3);
                            if (spro1.toLowerCase().equals(tgpro.toLowerCase())) {
                                dposp = 1.0;
                                addpro1 = true;
                                break;
                            }
                        }

                        if (!addpro1) {
                            boolean addpro = false;
                            p = (short) general._countparts(getActivityBA(), sdocsize, detailDelimiter);
                            for (int posofline4 = 1; posofline4 <= p; posofline4++) {
                                String tgpro = general._splitpart(
                                        getActivityBA(), sdocsize, detailDelimiter, posofline4);
                                String tgproname = general._getfield(getActivityBA(), tgpro, quantityDelimiter, 1);
                                // smarkadapros is overwritten by each size entry scanned, so after
                                // the break it holds the value of the matching entry.
                                smarkadapros = general._getfield(getActivityBA(), tgpro, quantityDelimiter, 2);
                                if (spro1.toLowerCase().equals(tgproname.toLowerCase())) {
                                    dposp = 1.0;
                                    addpro = true;
                                    break;
                                }
                            }
                            spro2 = spro2 + general._chooseText(getActivityBA(), addpro, smarkadapros, "0");
                        } else {
                            spro2 = spro2 + "1";
                        }
                        // m1 and m2 hold backslash-joined lists that stay aligned by position, so
                        // part n of each belongs to the same material. For example, properties
                        // "cheese" with quantity 2 and "ham" with quantity 0 give m1 "CHEESE\HAM"
                        // and m2 "2\1".
                        if (sprodcode.length() == 0) {
                            sprodcode = spro1.toUpperCase();
                            stable = BA.NumberToString(dposp);
                        } else {
                            sprodcode = sprodcode + "\\" + spro1.toUpperCase();
                            stable = stable + "\\" + BA.NumberToString(dposp);
                        }
                    }
                    // The three maps are keyed by the boxed short line index, and every lookup
                    // below uses Short.valueOf((short) index). A key or lookup boxed as Integer
                    // would never match. Lines whose property field is empty get no entry at all.
                    m1.Put(Short.valueOf(posofline), sprodcode);
                    m2.Put(Short.valueOf(posofline), stable);
                    m3.Put(Short.valueOf(posofline), spro2);
                }
            }
            sLineBreak.Initialize();
            // Every printed row ends with Chr(20), and each ticket is handed on as one string
            // built from these rows.
            sLineBreak.Append(emptyText + BA.ObjectToString(Common.Chr(20)));

            // The company name appears only on the main ticket.
            if (!general._getsetting(getActivityBA(), "CompanyFirma").equals(emptyText)) {
                sLineBreak.Append(_centertext(general._getsetting(getActivityBA(), "CompanyFirma")) + BA.ObjectToString(Common.Chr(20)));

                sLineBreak.Append(emptyText + BA.ObjectToString(Common.Chr(20)));
            }

            if (sItemNumbering)
            {
                sLineBreak.Append(_centertext(sparastatiko + "  " + sNumofOrder) + BA.ObjectToString(Common.Chr(20)));
                // Day numbering prints only when item numbering is on.
                if (starter._database._istrue(general._getsetting(getActivityBA(), "PrintDayParagNumber"))) {
                    sLineBreak.Append(_centertext("Ημερήσια Αρίθμηση : " + sDayCounter) + BA.ObjectToString(Common.Chr(20)));
                }

                sLineBreak.Append(emptyText + BA.ObjectToString(Common.Chr(20)));
            }

            sLineBreak.Append("Τραπέζι : " + sCopyno + BA.ObjectToString(Common.Chr(20)));

            // The time row is printed unless DisPrintParTimeDP is set.
            if (sReverse)
            {
                sLineBreak.Append("Ώρα :" + DateTime.Date(DateTime.getNow()) + BA.ObjectToString(Common.Chr(20)));
            }

            String docrl = "";
            if (!sClients.equals("")) {
                sLineBreak.Append("Σερβιτόρος : " + sClients + BA.ObjectToString(Common.Chr(20)));
            }

            if (sPayway.length() > 0) {
                // Payment entries separated by '|' print comma-separated, so "A|B" becomes "A, B".
                sLineBreak.Append(sPayway.replace(sParm3, ", ") + BA.ObjectToString(Common.Chr(20)));
            }

            sLineBreak.Append(emptyText + BA.ObjectToString(Common.Chr(20)));

            short iPos = (short) (sp1.length - 1);

            String ctable = "";
            String sInfo = "";
            double dNetValue = 0.0D;
            int sretn = 0;
            for (int index = 1; index <= iPos; index = (short)(index + 1))
            {
                s = Regex.Split(fieldDelimiter, sp1[index]);
                String LastRow = s[0].trim();
                double dRow = starter._database._parsenumber(s[2]);
                double LastCell = starter._database._parsenumber(s[3]);
                s[4].trim();
                s[5].trim();
                s[8].trim();
                s[9].trim();
                double dNum = starter._database._parsenumber(s[7]);
                String sPrinters = s[10].trim();
                // Line value is price × quantity, and the discount is value × field 7 / 100,
                // summed over all lines. For example, price 4.5, quantity 2 and field 7 = 10 give
                // value 9 and discount 0.9.
                double extrazero = dRow * LastCell;
                dNetValue += extrazero * dNum / 100.0D;
                // remember every known printer station this line goes to
                if ((!sPrinters.equals(emptyText)) && (starter.productmap.getSize() > 0))
                {
                    short f = (short) general._countparts(getActivityBA(), sPrinters, "/");
                    for (int sloop = 1; sloop <= f; sloop = (short)(sloop + 1)) {
                        String sPrinter = general._splitpart(getActivityBA(), sPrinters, "/", sloop);
                        if (starter.productmap.ContainsKey(sPrinter) && !sNM.ContainsKey(sPrinter)) {
                            sNM.Put(sPrinter, starter.productmap.Get(sPrinter));
                        }
                    }
                }

                // Zero-quantity lines print nothing on the main ticket. Negative quantities still
                // print here but are skipped on station tickets.
                if (LastCell != 0.0D) {
                    if (m1.ContainsKey(Short.valueOf((short) index))) {
                        short iParts = (short) general._countparts(getActivityBA(), BA.ObjectToString(m1.Get(Short.valueOf((short) index))), "\\");

                        for (int j = 1; j <= iParts; j = (short)(j + 1))
                        {
                            long l = j;
                            String docprodcode = general._splitpart(getActivityBA(), BA.ObjectToString(m1.Get(Short.valueOf((short) index))), "\\", l);
                            // Materials flagged IsProperty in ProdTemplate for this product go on
                            // a row under the item, with counts as " (x2)". All others are
                            // gathered into one row prefixed with materialsLabel, with counts as
                            // "2 x ". A quantity of 1 prints no count. Codes from m1 are already
                            // uppercase to compare with upper(materialcode). Single quotes are
                            // doubled to keep the SQL literal intact.
                            String sline1 = "Select IsProperty From ProdTemplate Where upper(materialcode) = '" + docprodcode.replace("'", "''") + "' and upper(productcode)='" + LastRow.toUpperCase().replace("'", "''") + "'";
                            if (starter._database._istrue(starter._database._querysingle(sline1)))
                            {
                                String sLine = emptyText;
                                if (m2.ContainsKey(Short.valueOf((short) index))) {
                                    double dQuantity = starter._database._parsenumber(general._splitpart(getActivityBA(), BA.ObjectToString(m2.Get(Short.valueOf((short) index))), "\\", l));
                                    if (m3.ContainsKey(Short.valueOf((short) index))) {
                                        general._splitpart(getActivityBA(), BA.ObjectToString(m3.Get(Short.valueOf((short) index))), "\\", l);
                                    }
                                    if (dQuantity > 1.0) {
                                        sLine = " (x" + BA.NumberToString(dQuantity) + ")";
                                    }
                                }

                                if (ctable.length() == 0) {
                                    ctable = " " + _getmaterialname(docprodcode) + sLine;
                                } else {
                                    ctable = ctable + ", " + _getmaterialname(docprodcode) + sLine;
                                }
                            }
                            else
                            {
                                String sLine = emptyText;
                                if (m2.ContainsKey(Short.valueOf((short) index))) {
                                    double dQuantity = starter._database._parsenumber(general._splitpart(getActivityBA(), BA.ObjectToString(m2.Get(Short.valueOf((short) index))), "\\", l));
                                    if (m3.ContainsKey(Short.valueOf((short) index))) {
                                        general._splitpart(getActivityBA(), BA.ObjectToString(m3.Get(Short.valueOf((short) index))), "\\", l);
                                    }
                                    if (dQuantity > 1.0) {
                                        sLine = BA.NumberToString(dQuantity) + " x ";
                                    }
                                }

                                if (sInfo.length() == 0) {
                                    sInfo = sLine + _getmaterialname(docprodcode);
                                } else {
                                    sInfo = sInfo + ", " + sLine + _getmaterialname(docprodcode);
                                }
                            }
                        }
                    }
                    // Course grouping: docrl is the course of the previous printed line. When the
                    // course changes after a non-empty previous course, a row of 35 asterisks is
                    // printed. ΠΡΩΤΑ or ΔΕΥΤΕΡΑ heads each run of that course. A plain line resets
                    // sretn, so a later run of the same course gets its heading again. For
                    // example, first, first, plain, first prints heading, item, item, stars, item,
                    // stars, heading, item. A comment holding both markers counts as first course
                    // because that test comes first.
                    String tgpro;
                    if (s[6].contains("ΠΡΩΤΟ")) {
                        if ((!docrl.equals(emptyText)) && (!docrl.equals("ΠΡΩΤΟ"))) {
                            sLineBreak.Append(general._repeatchar(getActivityBA(), 35, "*") + BA.ObjectToString(Common.Chr(20)));
                        }
                        if (sretn != 1) {
                            sLineBreak.Append("ΠΡΩΤΑ" + BA.ObjectToString(Common.Chr(20)));
                            tgpro = "ΠΡΩΤΟ";
                            sretn = 1;
                        } else {
                            tgpro = "ΠΡΩΤΟ";
                        }
                    }
                    else if (s[6].contains("ΔΕΥΤΕΡΟ")) {
                        if ((!docrl.equals(emptyText)) && (!docrl.equals("ΔΕΥΤΕΡΟ"))) {
                            sLineBreak.Append(general._repeatchar(getActivityBA(), 35, "*") + BA.ObjectToString(Common.Chr(20)));
                        }
                        if (sretn != 2) {
                            sLineBreak.Append("ΔΕΥΤΕΡΑ" + BA.ObjectToString(Common.Chr(20)));
                            tgpro = "ΔΕΥΤΕΡΟ";
                            sretn = 2;
                        } else {
                            tgpro = "ΔΕΥΤΕΡΟ";
                        }
                    }
                    else {
                        if (!docrl.equals(emptyText)) {
                            tgpro = "BLANK";
                            if (!docrl.equals("BLANK")) {
                                sLineBreak.Append(general._repeatchar(getActivityBA(), 35, "*") + BA.ObjectToString(Common.Chr(20)));
                            } else {
                                tgpro = docrl;
                            }
                        } else {
                            // A plain line before any course line keeps docrl empty, so no
                            // separator is printed above it.
                            tgpro = docrl;
                        }
                        sretn = 0;
                    }
                    // When the description contains excludeKeyword, the item row gets the text
                    // before it. The materials row follows, then the text from the keyword onward
                    // on its own row.
                    if (s[1].contains(excludeKeyword)) {
                        short posofline = (short) s[1].indexOf(excludeKeyword);
                        String slinestr = general._substringto(
                                getActivityBA(), s[1], posofline - 1);

                        LastRow = BA.NumberToString(LastCell) + " x " + slinestr;
                        sLineBreak.Append(LastRow + BA.ObjectToString(Common.Chr(20)));
                        if (ctable.trim().length() > 0) {
                            sLineBreak.Append(ctable + BA.ObjectToString(Common.Chr(20)));
                        }
                        short iSplit = (short) s[1].indexOf(excludeKeyword);
                        sLineBreak.Append(s[1].substring(iSplit) + BA.ObjectToString(Common.Chr(20)));
                    } else {
                        LastRow = BA.NumberToString(LastCell) + " x " + s[1];

                        sLineBreak.Append(LastRow + BA.ObjectToString(Common.Chr(20)));
                        if (ctable.trim().length() > 0) {
                            sLineBreak.Append(ctable + BA.ObjectToString(Common.Chr(20)));
                        }
                    }
                    ctable = emptyText;

                    if (sInfo.trim().length() > 0) {
                        tgprodcode = materialsLabel + " " + sInfo;
                        sInfo = emptyText;
                        sLineBreak.Append(tgprodcode + BA.ObjectToString(Common.Chr(20)));
                    }

                    if (s[6].trim().length() > 0)
                    {
                        // Course markers are stripped from field 6, and whatever remains prints as
                        // the line comment.
                        String sline1 = s[6].replace("ΠΡΩΤΟ", emptyText);

                        sline1 = sline1.replace("ΔΕΥΤΕΡΟ", emptyText);

                        if (sline1.trim().length() > 0) {
                            sLineBreak.Append("Σχόλιο: " + sline1.trim() + BA.ObjectToString(Common.Chr(20)));
                        }
                    }
                    if (!starter._database._istrue(general._getsetting(getActivityBA(), "NoPrintDeltioAxia")))
                    {
                        sLineBreak.Append("Αξία     : " + general._formatamount(getActivityBA(), BA.NumberToString(extrazero)) + BA.ObjectToString(Common.Chr(20)));
                    }

                    // With DisableProductSpace set, the blank row after each item is dropped and a
                    // single blank row follows all items instead.
                    if (!sNoSpace) {
                        sLineBreak.Append(emptyText + BA.ObjectToString(Common.Chr(20)));
                    }

                    docrl = tgpro;
                }
            }
            if (sNoSpace) {
                sLineBreak.Append(emptyText + BA.ObjectToString(Common.Chr(20)));
            }

            // The printed total is the header net (field 5) minus the summed discounts; net 20
            // with discounts 0.9 prints 19.1. The discount row appears only when it is nonzero.
            // NoPrintDeltioAxia hides the discount, the total and the per-line values.
            double DnetValuediscounted = dNet - dNetValue;
            if (!starter._database._istrue(general._getsetting(getActivityBA(), "NoPrintDeltioAxia")))
            {
                if (dNetValue != 0.0D) {
                    sLineBreak.Append("Έκπτωση : " + general._formatamount(getActivityBA(), BA.NumberToString(dNetValue)) + BA.ObjectToString(Common.Chr(20)));
                }

                sLineBreak.Append("Σύνολο   : " + general._formatamount(getActivityBA(), BA.NumberToString(DnetValuediscounted)) + BA.ObjectToString(Common.Chr(20)));
            }

            if (sMessage.trim().length() != 0) {
                sLineBreak.Append(emptyText + BA.ObjectToString(Common.Chr(20)));
                sLineBreak.Append(sMessage.trim() + BA.ObjectToString(Common.Chr(20)));
                sLineBreak.Append(emptyText + BA.ObjectToString(Common.Chr(20)));
            }

            // The complete main ticket is passed to PrintSubX through CallSubDelayed2.
            Common.CallSubDelayed2(ba, communicate.getObject(), "PrintSubX", sLineBreak.ToString());
            // one ticket per printer station, holding only the lines sent to it
            if (sNM.getSize() > 0) {
                // Station tickets always carry the order number and time, whatever the numbering
                // and time settings are. They never carry the company name, values or totals.
                short iLast = (short) (sNM.getSize() - 1);
                for (short r = 0; r <= iLast; r = (short)(r + 1))
                {
                    String sPrinterName = BA.ObjectToString(sNM.GetKeyAt(r));
                    // Course state restarts for each station, so its headings and separators
                    // depend only on that station's own lines.
                    docrl = "";
                    sretn = 0;

                    rl.Initialize();

                    rl.Append(emptyText + BA.ObjectToString(Common.Chr(20)));

                    rl.Append(_centertext(sparastatiko + "  " + sNumofOrder) + BA.ObjectToString(Common.Chr(20)));
                    rl.Append(emptyText + BA.ObjectToString(Common.Chr(20)));

                    rl.Append("Τραπέζι : " + sCopyno + BA.ObjectToString(Common.Chr(20)));

                    rl.Append("Ώρα :" + DateTime.Date(DateTime.getNow()) + BA.ObjectToString(Common.Chr(20)));

                    if (!sClients.equals("")) {
                        rl.Append("Σερβιτόρος : " + sClients + BA.ObjectToString(Common.Chr(20)));
                    }

                    if (sPayway.length() > 0) {
                        rl.Append(sPayway.replace(sParm3, ", ") + BA.ObjectToString(Common.Chr(20)));
                    }

                    rl.Append(emptyText + BA.ObjectToString(Common.Chr(20)));

                    short iPrinterPos = (short) (sp1.length - 1);

                    String sbigScoops = "";
                    String sbigScoop = "";

                    for (int index = 1; index <= iPrinterPos; index = (short)(index + 1))
                    {
                        s = Regex.Split(fieldDelimiter, sp1[index]);
                        double LastCell = starter._database._parsenumber(s[3]);

                        if (LastCell <= 0.0D) {
                            continue;
                        }

                        String sPrinters = s[10].trim();
                        short f = (short) general._countparts(getActivityBA(), sPrinters, "/");
                        boolean bFound = false;
                        for (int sloop = 1; sloop <= f; sloop = (short)(sloop + 1)) {
                            // Printer names must match exactly, case included.
                            if (sPrinterName.equals(general._splitpart(getActivityBA(), sPrinters, "/", sloop))) {
                                bFound = true;
                                break;
                            }
                        }
                        if (!bFound) {
                            continue;
                        }

                        String sprodcode = s[0].trim();
                        starter._database._parsenumber(s[2]);
                        s[4].trim();
                        s[5].trim();
                        s[8].trim();
                        s[9].trim();

                        if (m1.ContainsKey(Short.valueOf((short) index))) {
                            short iParts = (short) general._countparts(getActivityBA(), BA.ObjectToString(m1.Get(Short.valueOf((short) index))), "\\");
                            for (int sloop = 1; sloop <= iParts; sloop = (short)(sloop + 1))
                            {
                                long l = sloop;
                                String docprodcode = general._splitpart(getActivityBA(), BA.ObjectToString(m1.Get(Short.valueOf((short) index))), "\\", l);
                                String sline1 = "Select IsProperty From ProdTemplate Where upper(materialcode) = '" + docprodcode.replace("'", "''") + "' and upper(productcode)='" + sprodcode.toUpperCase().replace("'", "''") + "'";
                                if (starter._database._istrue(starter._database._querysingle(sline1)))
                                {
                                    String sLine = emptyText;
                                    if (m2.ContainsKey(Short.valueOf((short) index))) {
                                        double dQuantity = starter._database._parsenumber(general._splitpart(getActivityBA(), BA.ObjectToString(m2.Get(Short.valueOf((short) index))), "\\", l));
                                        if (m3.ContainsKey(Short.valueOf((short) index))) {
                                            general._splitpart(getActivityBA(), BA.ObjectToString(m3.Get(Short.valueOf((short) index))), "\\", l);
                                        }
                                        if (dQuantity > 1.0) {
                                            sLine = " (x" + BA.NumberToString(dQuantity) + ")";
                                        }
                                    }

                                    if (sbigScoops.length() == 0) {
                                        sbigScoops = " " + _getmaterialname(docprodcode) + sLine;
                                    } else {
                                        sbigScoops = sbigScoops + ", " + _getmaterialname(docprodcode) + sLine;
                                    }
                                }
                                else
                                {
                                    String sLine = emptyText;
                                    if (m2.ContainsKey(Short.valueOf((short) index))) {
                                        double dQuantity = starter._database._parsenumber(general._splitpart(getActivityBA(), BA.ObjectToString(m2.Get(Short.valueOf((short) index))), "\\", l));
                                        if (m3.ContainsKey(Short.valueOf((short) index))) {
                                            general._splitpart(getActivityBA(), BA.ObjectToString(m3.Get(Short.valueOf((short) index))), "\\", l);
                                        }
                                        if (dQuantity > 1.0) {
                                            sLine = BA.NumberToString(dQuantity) + " x ";
                                        }
                                    }

                                    if (sbigScoop.length() == 0) {
                                        sbigScoop = sLine + _getmaterialname(docprodcode);
                                    } else {
                                        sbigScoop = sbigScoop + ", " + sLine + _getmaterialname(docprodcode);
                                    }
                                }
                            }
                        }
                        if (s[6].contains("ΠΡΩΤΟ")) {
                            if ((!docrl.equals(emptyText)) && (!docrl.equals("ΠΡΩΤΟ"))) {
                                rl.Append(general._repeatchar(getActivityBA(), 35, "*") + BA.ObjectToString(Common.Chr(20)));
                            }
                            if (sretn != 1) {
                                rl.Append("ΠΡΩΤΑ" + BA.ObjectToString(Common.Chr(20)));
                                docrl = "ΠΡΩΤΟ";
                                sretn = 1;
                            } else {
                                docrl = "ΠΡΩΤΟ";
                            }
                        }
                        else if (s[6].contains("ΔΕΥΤΕΡΟ")) {
                            if ((!docrl.equals(emptyText)) && (!docrl.equals("ΔΕΥΤΕΡΟ"))) {
                                rl.Append(general._repeatchar(getActivityBA(), 35, "*") + BA.ObjectToString(Common.Chr(20)));
                            }
                            if (sretn != 2) {
                                rl.Append("ΔΕΥΤΕΡΑ" + BA.ObjectToString(Common.Chr(20)));
                                docrl = "ΔΕΥΤΕΡΟ";
                                sretn = 2;
                            } else {
                                docrl = "ΔΕΥΤΕΡΟ";
                            }
                        }
                        else {
                            if ((!docrl.equals(emptyText)) && (!docrl.equals("BLANK"))) {
                                rl.Append(general._repeatchar(getActivityBA(), 35, "*") + BA.ObjectToString(Common.Chr(20)));
                                docrl = "BLANK";
                            }
                            sretn = 0;
                        }
                        String LastRow;
                        if (s[1].contains(excludeKeyword)) {
                            short posofline = (short) s[1].indexOf(excludeKeyword);
                            String slinestr = general._substringto(
                                    getActivityBA(), s[1], posofline - 1);

                            LastRow = BA.NumberToString(LastCell) + " x " + slinestr;
                            rl.Append(LastRow + BA.ObjectToString(Common.Chr(20)));
                            if (sbigScoops.trim().length() > 0) {
                                rl.Append(sbigScoops + BA.ObjectToString(Common.Chr(20)));
                            }
                            short iSplit = (short) s[1].indexOf(excludeKeyword);
                            rl.Append(s[1].substring(iSplit) + BA.ObjectToString(Common.Chr(20)));
                        } else {
                            LastRow = BA.NumberToString(LastCell) + " x " + s[1];
                            rl.Append(LastRow + BA.ObjectToString(Common.Chr(20)));
                            if (sbigScoops.trim().length() > 0) {
                                rl.Append(sbigScoops + BA.ObjectToString(Common.Chr(20)));
                            }
                        }
                        sbigScoops = emptyText;

                        if (sbigScoop.trim().length() > 0) {
                            tgprodcode = materialsLabel + " " + sbigScoop;
                            sbigScoop = emptyText;
                            rl.Append(tgprodcode + BA.ObjectToString(Common.Chr(20)));
                        }

                        if (s[6].trim().length() > 0)
                        {
                            String sline1 = s[6].replace("ΠΡΩΤΟ", emptyText);

                            sline1 = sline1.replace("ΔΕΥΤΕΡΟ", emptyText);

                            if (sline1.trim().length() > 0) {
                                rl.Append("Σχόλιο: " + sline1.trim() + BA.ObjectToString(Common.Chr(20)));
                            }
                        }

                        if (!sNoSpace) {
                            rl.Append(emptyText + BA.ObjectToString(Common.Chr(20)));
                        }
                    }

                    if (sMessage.trim().length() != 0) {
                        rl.Append(emptyText + BA.ObjectToString(Common.Chr(20)));
                        rl.Append(sMessage.trim() + BA.ObjectToString(Common.Chr(20)));
                        rl.Append(emptyText + BA.ObjectToString(Common.Chr(20)));
                    }

                    Common.CallSubDelayed3(ba, communicate.getObject(), "PrintParask", sPrinterName, rl.ToString());
                }
            }
            return "";
        }

        return "OK";
    }
}
