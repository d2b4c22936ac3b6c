/*
 * Lays out a grid of Android buttons in a container view, fills them with texts and tags, and
 * reports taps to a caller by sub name. Layout starts in _designercreateview, or in _setcontainer
 * followed by a row, column or color setter. Either path reads the column and row counts, builds a
 * [column][row] array of buttons and places each one at x*cellWidth, y*cellHeight. _rebuildgrid
 * clears the container and repeats this layout. The fill methods write texts row by row and hide
 * the cells left empty. Each button uses the event prefix "btn", so a tap reaches _btn_click or
 * _btn_longclick, which look up the button's "x|y" key and call the caller's sub. _buttons, _rows,
 * _columns and _cellheight are shared by every method, so fill and show calls need the array to
 * already be _columns by _rows.
 */
package poseidon.animamenu.wireless;

import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class grid extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every grid instance shares one method table; the first instance loads it from
     * this class and later ones reuse it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is created only on the first call, so a second _initialize keeps the existing BA but
        // still resets the fields below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.wireless.grid");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, one by reflection in shell mode and one as the
        // "class_globals" event, so each field returns to its default before _initialize
        // continues.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", poseidon.animamenu.wireless.grid.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public String _eventname = "";
public Object _eventtarget = null;
public B4XViewWrapper _container = null;
// the buttons of the grid, indexed [column][row]
public ButtonWrapper[][] _buttons = null;
// number of columns in the grid
public int _columns = 0;
// number of rows in the grid
public int _rows = 0;
// height of each cell
public int _cellheight = 0;
// minimum height of the grid
public int _minheight = 0;
// background color of the buttons
public int _color = 0;
public String  _initialize(BA ba,Object _callback,String _name) throws Exception{
// The name and callback are stored after innerInitialize because _class_globals clears _eventname
// and _eventtarget; assigning them first would lose them.
innerInitialize(ba);
_eventname = _name;
_eventtarget = _callback;
return "";
}
public String  _class_globals() throws Exception{
_eventname = "";
_eventtarget = new Object();
_container = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Until a layout method runs, _buttons has zero columns, so any method that indexes a cell fails
// before then.
_buttons = new anywheresoftware.b4a.objects.ButtonWrapper[(int) (0)][];
{
int d0 = _buttons.length;
int d1 = 0;
for (int i0 = 0;i0 < d0;i0++) {
_buttons[i0] = new anywheresoftware.b4a.objects.ButtonWrapper[d1];
}
}
;
_columns = 0;
_rows = 0;
// PerYToCurrent(10) is 10 percent of the current activity height, so the default cell height is
// 192 on an activity 1920 pixels tall.
_cellheight = __c.PerYToCurrent((float) (10),ba);
_minheight = 0;
// A color of 0 is fully transparent in ARGB, so buttons built by _rebuildgrid before a color is
// set have a see-through fill inside their black border.
_color = (int) (0);
return "";
}
// puts the text on the first free button (uninitialized or without text) and shows it
public String  _addbutton(String _text,ColorDrawable _bg) throws Exception{
int _x = 0;
int _y = 0;
{
final int step3 = 1;
final int limit3 = (int) (_rows-1);
// The search goes row by row, left to right, so with 3 columns the order is (0,0), (1,0), (2,0),
// (0,1). The first free cell returns at once; if no cell is free, the text is dropped without any
// error.
for (_y = (int) (0); (step3 > 0 && _y <= limit3) || (step3 < 0 && _y >= limit3); _y = ((int)(0 + _y + step3)) ) {
{
final int step4 = 1;
final int limit4 = (int) (_columns-1);
for (_x = (int) (0); (step4 > 0 && _x <= limit4) || (step4 < 0 && _x >= limit4); _x = ((int)(0 + _x + step4)) ) {
if (__c.Not(_buttons[_x][_y].IsInitialized())) { 
_buttons[_x][_y].setText(BA.ObjectToCharSequence(_text));
// The tag uses the same "x|y" format that _getbuttonkey returns, for example "2|1".
_buttons[_x][_y].setTag((Object)(_x+"|"+_y));
_buttons[_x][_y].setTextColor(__c.Colors.Black);
_buttons[_x][_y].setBackground((android.graphics.drawable.Drawable)(_bg.getObject()));
_showbutton(_x,_y);
return "";
 };
// A button made by a layout method starts with empty text, and the fill methods clear unused cells
// to "", so either case counts as free here.
if ((_buttons[_x][_y].getText()).equals("")) { 
_buttons[_x][_y].setText(BA.ObjectToCharSequence(_text));
_buttons[_x][_y].setTag((Object)(_x+"|"+_y));
_buttons[_x][_y].setTextColor(__c.Colors.Black);
_buttons[_x][_y].setBackground((android.graphics.drawable.Drawable)(_bg.getObject()));
_showbutton(_x,_y);
return "";
 };
 }
};
 }
};
return "";
}
public String  _applycolor(int _x,int _y) throws Exception{
_buttons[_x][_y].setColor(_color);
return "";
}
/**
 * The loop runs column by column over every cell and applies the shared _color, so _buttons must
 * be at least _columns by _rows.
 */
public String  _applycolortoall() throws Exception{
int _x = 0;
int _y = 0;
{
final int step2 = 1;
final int limit2 = (int) (_columns-1);
for (_x = (int) (0); (step2 > 0 && _x <= limit2) || (step2 < 0 && _x >= limit2); _x = ((int)(0 + _x + step2)) ) {
{
final int step3 = 1;
final int limit3 = (int) (_rows-1);
for (_y = (int) (0); (step3 > 0 && _y <= limit3) || (step3 < 0 && _y >= limit3); _y = ((int)(0 + _y + step3)) ) {
_applycolor(_x,_y);
 }
};
 }
};
return "";
}
public String  _btn_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btnn = null;
String _key = "";
_btnn = new anywheresoftware.b4a.objects.ButtonWrapper();
// Sender(ba) gives the view that raised the event. It is wrapped here so _getbuttonkey can compare
// it with the stored buttons.
_btnn.setObject((android.widget.Button)(__c.Sender(ba)));
_key = _getbuttonkey(_btnn);
// This calls the sub named _eventname + "_Clicked" on the target and passes the key, for example
// "1|0", or "" if the button is not found.
__c.CallSubNew2(ba,_eventtarget,_eventname+"_Clicked",(Object)(_key));
return "";
}
public String  _btn_longclick() throws Exception{
String _key = "";
anywheresoftware.b4a.objects.ButtonWrapper _btnn = null;
_btnn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnn.setObject((android.widget.Button)(__c.Sender(ba)));
_key = _getbuttonkey(_btnn);
// This works like _btn_click, but the sub name ends in "_LongClicked".
__c.CallSubNew2(ba,_eventtarget,_eventname+"_LongClicked",(Object)(_key));
return "";
}
// recreates the button array with the current row count, then rebuilds the grid
public String  _createbuttons() throws Exception{
int _rcd = 0;
_rcd = _getrowcount();
// The temporary array keeps the old column count (_buttons.length) and the row count from
// _getrowcount. _rebuildgrid then replaces it with a _columns by _rows array.
_buttons = new anywheresoftware.b4a.objects.ButtonWrapper[_buttons.length][];
{
int d0 = _buttons.length;
int d1 = _rcd;
for (int i0 = 0;i0 < d0;i0++) {
_buttons[i0] = new anywheresoftware.b4a.objects.ButtonWrapper[d1];
for (int i1 = 0;i1 < d1;i1++) {
_buttons[i0][i1] = new anywheresoftware.b4a.objects.ButtonWrapper();
}
}
}
;
_rebuildgrid();
return "";
}
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _properties) throws Exception{
int _cellwidth = 0;
ButtonWrapper[][] _newbuttons = null;
ColorDrawable _bg = null;
ButtonWrapper _b = null;
int _x = 0;
int _y = 0;
// The designer's base panel becomes the container, and later rebuilds clear and resize this same
// view.
_container = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base.getObject());
_columns = (int)(BA.ObjectToNumber(_properties.Get((Object)("Columns"))));
_rows = (int)(BA.ObjectToNumber(_properties.Get((Object)("Rows"))));
// The width is divided as a double and then truncated. For example, a width of 1000 with 3 columns
// gives cells 333 wide, which leaves 1 pixel unused on the right. With 0 columns, no buttons are
// created because the x loop does not run.
_cellwidth = (int) (_container.getWidth()/(double)_columns);
_newbuttons = new ButtonWrapper[_columns][];
{
int d0 = _newbuttons.length;
int d1 = _rows;
for (int i0 = 0;i0 < d0;i0++) {
_newbuttons[i0] = new ButtonWrapper[d1];
for (int i1 = 0;i1 < d1;i1++) {
_newbuttons[i0][i1] = new ButtonWrapper();
}
}
}
;
// one drawable, initialized again for every button
_bg = new ColorDrawable();
{
final int step9 = 1;
final int limit9 = (int) (_rows-1);
for (_y = (int) (0); (step9 > 0 && _y <= limit9) || (step9 < 0 && _y >= limit9); _y = ((int)(0 + _y + step9)) ) {
{
final int step10 = 1;
final int limit10 = (int) (_columns-1);
for (_x = (int) (0); (step10 > 0 && _x <= limit10) || (step10 < 0 && _x >= limit10); _x = ((int)(0 + _x + step10)) ) {
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.Initialize(ba,"btn");
// The fill is white with a corner radius of 60, a border width of 3 and a black border. Unlike
// _rebuildgrid, this path ignores _color.
_bg.Initialize2(__c.Colors.White,(int) (60),(int) (3),__c.Colors.Black);
_b.setBackground((android.graphics.drawable.Drawable)(_bg.getObject()));
_b.setTextColor(__c.Colors.Black);
_newbuttons[_x][_y] = _b;
// SetLayout and AddView use the same position and size. Round on an int does not change the value.
_b.SetLayout((int) (_x*_cellwidth),(int) (_y*_cellheight),(int) (__c.Round(_cellwidth)),(int) (__c.Round(_cellheight)));
_container.AddView((android.view.View)(_b.getObject()),(int) (_x*_cellwidth),(int) (_y*_cellheight),_cellwidth,_cellheight);
 }
};
 }
};
// The new array replaces _buttons only after every view has been added. The buttons have no text
// yet, so _hideemptybuttons hides and disables all of them. _updateheight is not called on this
// path.
_buttons = _newbuttons;
_hideemptybuttons();
return "";
}
/**
 * Option i goes to cell x = i mod columns, y = i div columns. For example, with 3 columns, option
 * 4 lands at (1,1). Options beyond rows*columns are ignored because the loops cover only the
 * grid's cells.
 */
public String  _fillbuttons(anywheresoftware.b4a.objects.collections.List _options) throws Exception{
int _x = 0;
int _y = 0;
int _i = 0;
ColorDrawable _bg = null;
_x = 0;
_y = 0;
_i = 0;
_bg = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg.Initialize2(_color,(int) (60),(int) (3),__c.Colors.Black);
{
final int step4 = 1;
final int limit4 = (int) (_rows-1);
for (_y = (int) (0); (step4 > 0 && _y <= limit4) || (step4 < 0 && _y >= limit4); _y = ((int)(0 + _y + step4)) ) {
{
final int step5 = 1;
final int limit5 = (int) (_columns-1);
for (_x = (int) (0); (step5 > 0 && _x <= limit5) || (step5 < 0 && _x >= limit5); _x = ((int)(0 + _x + step5)) ) {
// no more options: empty each remaining button (the empty ones are hidden after the loops)
if (_x+_y*_columns>=_options.getSize()) { 
_buttons[_x][_y].setText(BA.ObjectToCharSequence(""));
continue;};
_i = (int) (_x+_y*_columns);
_buttons[_x][_y].setText(BA.ObjectToCharSequence(_options.Get(_i)));
_buttons[_x][_y].setTag((Object)(_x+"|"+_y));
// A cell hidden by an earlier fill becomes visible and clickable again once it gets a text.
_showbutton(_x,_y);
 }
};
 }
};
// Cells cleared in the loop may still be visible from an earlier fill, so they are hidden here.
// When every cell has text, hiding is skipped.
if (_options.getSize()<_rows*_columns) { 
_hideemptybuttons();};
return "";
}
/**
 * This uses the same cell mapping as _fillbuttons, but each tag comes from _tags at the same index
 * i, so _tags needs an entry for every option placed in the grid.
 */
public String  _fillbuttonsoptiontag(anywheresoftware.b4a.objects.collections.List _options,anywheresoftware.b4a.objects.collections.List _tags) throws Exception{
int _x = 0;
int _y = 0;
int _i = 0;
ColorDrawable _bg = null;
_x = 0;
_y = 0;
_i = 0;
_bg = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg.Initialize2(_color,(int) (60),(int) (3),__c.Colors.Black);
{
final int step4 = 1;
final int limit4 = (int) (_rows-1);
for (_y = (int) (0); (step4 > 0 && _y <= limit4) || (step4 < 0 && _y >= limit4); _y = ((int)(0 + _y + step4)) ) {
{
final int step5 = 1;
final int limit5 = (int) (_columns-1);
for (_x = (int) (0); (step5 > 0 && _x <= limit5) || (step5 < 0 && _x >= limit5); _x = ((int)(0 + _x + step5)) ) {
if (_x+_y*_columns>=_options.getSize()) { 
_buttons[_x][_y].setText(BA.ObjectToCharSequence(""));
continue;};
_i = (int) (_x+_y*_columns);
_buttons[_x][_y].setText(BA.ObjectToCharSequence(_options.Get(_i)));
_buttons[_x][_y].setTag((Object)(_tags.Get(_i)));
_showbutton(_x,_y);
 }
};
 }
};
if (_options.getSize()<_rows*_columns) { 
_hideemptybuttons();};
return "";
}
// returns "x|y" of the given button, or "" if it is not in the grid
public String  _getbuttonkey(anywheresoftware.b4a.objects.ButtonWrapper _btnn) throws Exception{
int _x = 0;
int _y = 0;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg1 = null;
_x = 0;
_y = 0;
_bg1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
{
// The search runs column by column and returns the first cell whose stored wrapper equals the
// given one.
final int step3 = 1;
final int limit3 = (int) (_columns-1);
for (_x = (int) (0); (step3 > 0 && _x <= limit3) || (step3 < 0 && _x >= limit3); _x = ((int)(0 + _x + step3)) ) {
{
final int step4 = 1;
final int limit4 = (int) (_rows-1);
for (_y = (int) (0); (step4 > 0 && _y <= limit4) || (step4 < 0 && _y >= limit4); _y = ((int)(0 + _y + step4)) ) {
if (_buttons[_x][_y].equals(_btnn)) { 
return _x+"|"+_y;
 };
 }
};
 }
};
return "";
}
public ButtonWrapper  _getbutton(int _x,int _y) throws Exception{
return _buttons[_x][_y];
}
public int  _getcolumns() throws Exception{
return _columns;
}
public PanelWrapper  _getpanel() throws Exception{
// The cast requires the container to wrap a ViewGroup. The returned panel wraps the same view, so
// changes to it affect the grid.
return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _container.getObject());
}
// number of rows of the button array
public int  _getrowcount() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_buttons);
// TargetRank gives the length of each array dimension, and index 1 is the row dimension. For
// example, a [3][4] array gives 4.
return _r.TargetRank()[(int) (1)];
}
public int  _getrows() throws Exception{
return _rows;
}
public short  _gettotalheight() throws Exception{
// The product is narrowed to short, so totals above 32767 wrap around. For example, 40000 becomes
// -25536.
return (short) (_rows*_cellheight);
}
// hides every button without text
public String  _hideemptybuttons() throws Exception{
int _x = 0;
int _y = 0;
{
final int step2 = 1;
final int limit2 = (int) (_columns-1);
for (_x = (int) (0); (step2 > 0 && _x <= limit2) || (step2 < 0 && _x >= limit2); _x = ((int)(0 + _x + step2)) ) {
{
final int step3 = 1;
final int limit3 = (int) (_rows-1);
for (_y = (int) (0); (step3 > 0 && _y <= limit3) || (step3 < 0 && _y >= limit3); _y = ((int)(0 + _y + step3)) ) {
if ((_buttons[_x][_y].getText()).equals("")) { 
// Hidden cells are also disabled so they cannot raise click events. _showbutton turns both back
// on.
_buttons[_x][_y].setVisible(__c.False);
_buttons[_x][_y].setEnabled(__c.False);
 };
 }
};
 }
};
return "";
}
// removes all views and creates a new grid of buttons
public String  _rebuildgrid() throws Exception{
int _x = 0;
int _y = 0;
int _cellwidth = 0;
ButtonWrapper[][] _newbuttons = null;
ColorDrawable _bg = null;
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_x = 0;
_y = 0;
// Every child view of the container is removed, including any views that are not grid buttons.
_container.RemoveAllViews();
_cellwidth = (int) (_container.getWidth()/(double)_columns);
_newbuttons = new ButtonWrapper[_columns][];
{
int d0 = _newbuttons.length;
int d1 = _rows;
for (int i0 = 0;i0 < d0;i0++) {
_newbuttons[i0] = new ButtonWrapper[d1];
for (int i1 = 0;i1 < d1;i1++) {
_newbuttons[i0][i1] = new ButtonWrapper();
}
}
}
;
_bg = new ColorDrawable();
{
final int step8 = 1;
final int limit8 = (int) (_columns-1);
for (_x = (int) (0); (step8 > 0 && _x <= limit8) || (step8 < 0 && _x >= limit8); _x = ((int)(0 + _x + step8)) ) {
{
final int step9 = 1;
final int limit9 = (int) (_rows-1);
for (_y = (int) (0); (step9 > 0 && _y <= limit9) || (step9 < 0 && _y >= limit9); _y = ((int)(0 + _y + step9)) ) {
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.Initialize(ba,"btn");
// Here the fill uses _color, while the border stays 3 wide and black with a corner radius of 60.
_bg.Initialize2(_color,(int) (60),(int) (3),__c.Colors.Black);
_b.setBackground((android.graphics.drawable.Drawable)(_bg.getObject()));
_b.setTextColor(__c.Colors.Black);
_newbuttons[_x][_y] = _b;
_b.SetLayout((int) (_x*_cellwidth),(int) (_y*_cellheight),(int) (__c.Round(_cellwidth)),(int) (__c.Round(_cellheight)));
_container.AddView((android.view.View)(_b.getObject()),(int) (_x*_cellwidth),(int) (_y*_cellheight),_cellwidth,_cellheight);
 }
};
 }
};
// This runs before _buttons is replaced, but it measures the views just added to the container, so
// the new layout sets the height.
_updateheight();
_buttons = _newbuttons;
// After a rebuild, every button is hidden because no button has text, and earlier texts are lost.
_hideemptybuttons();
return "";
}
public String  _setbuttoncolor(int _x,int _y,int _colorn) throws Exception{
_buttons[_x][_y].setColor(_colorn);
return "";
}
public String  _setcellheight(int _ch) throws Exception{
// PerYToCurrent(1) is truncated to whole pixels before the multiply. On a 1920-pixel activity, 1
// percent is 19, so an input of 10 gives 190 rather than 192. The new height only takes effect at
// the next rebuild.
_cellheight = (int) (_ch*__c.PerYToCurrent((float) (1),ba));
return "";
}
public String  _setcolorandminheight(int _colorn,int _minh) throws Exception{
// Both values are set before a single rebuild, so the new color and minimum height are applied
// together.
_color = _colorn;
_minheight = _minh;
_rebuildgrid();
return "";
}
public String  _setcolumns(int _c) throws Exception{
// The grid rebuilds at once, so existing texts are cleared and every cell is hidden until it is
// filled again.
_columns = _c;
_rebuildgrid();
return "";
}
public String  _setcontainer(anywheresoftware.b4a.objects.ConcreteViewWrapper _c) throws Exception{
// Only the container reference changes here. No buttons exist in it until a rebuild, for example
// through _setrows or _setcolumns.
_container = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _c.getObject());
return "";
}
public String  _setrows(int _r) throws Exception{
_rows = _r;
_rebuildgrid();
return "";
}
public String  _showbutton(int _x,int _y) throws Exception{
_buttons[_x][_y].setVisible(__c.True);
_buttons[_x][_y].setEnabled(__c.True);
return "";
}
// sets the container height to the lowest view bottom, but not below minHeight
public String  _updateheight() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
BA.IterableList _l = null;
int _max = 0;
int _i = 0;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
// Nested views are included. For an empty container, _max stays 0 and the height becomes
// _minheight.
_l = _container.GetAllViewsRecursive();
_max = (int) (0);
_i = 0;
{
final int step6 = 1;
final int limit6 = (int) (_l.getSize()-1);
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_v.setObject((android.view.View)(_l.Get(_i)));
if (_v.getTop()+_v.getHeight()>_max) { 
_max = _v.getTop()+_v.getHeight();};
 }
};
// For example, 4 rows of 192 give a bottom of 768, and with a minimum of 500 the height is 768.
_container.setHeight((int) (__c.Max(_max,_minheight)));
return "";
}
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public communicate _communicate = null;
public actsettingsprinter _actsettingsprinter = null;
public general _general = null;
public actsettings _actsettings = null;
public servicebox _servicebox = null;
public serverservice _serverservice = null;
public actaddprod _actaddprod = null;
public actabout _actabout = null;
public actaddcat _actaddcat = null;
public actaddsales _actaddsales = null;
public actaddtrapezia _actaddtrapezia = null;
public actmasstrapezia _actmasstrapezia = null;
public actmerides _actmerides = null;
public actparask _actparask = null;
public actparasks _actparasks = null;
public actpliromi _actpliromi = null;
public actprinter _actprinter = null;
public actproducts _actproducts = null;
public actsales _actsales = null;
public actselparask _actselparask = null;
public actstat _actstat = null;
public acttables _acttables = null;
public acttrapezia _acttrapezia = null;
public actwizard _actwizard = null;
public newinst2 _newinst2 = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
// The sender is stored so that Sender(ba) in the click handlers can return it. SubNotFound is
// returned for every name, so no sub is handled directly here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
