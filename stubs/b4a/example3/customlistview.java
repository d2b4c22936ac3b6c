// Stand-in for the XUI library class xCustomListView (CustomListView): item panels stacked in a
// ScrollView; only the members xuiviewsutils calls (nothing in the app creates one).
package b4a.example3;

import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.util.ArrayList;

public class customlistview extends B4AClass.ImplB4AClass {
	public static class _clvitem {
		public int Offset;
		public B4XViewWrapper Panel;
	}
public B4XViewWrapper _base = null;
public B4XViewWrapper _sv = null;
public float _dividersize = 0;
private final ArrayList<_clvitem> _items = new ArrayList<>();

public int  _getsize() throws Exception{
return _items.size();
}
public _clvitem  _getrawlistitem(int _index) throws Exception{
return _items.get(_index);
}
public B4XViewWrapper  _asview() throws Exception{
return _base;
}
public float  _getdividersize() throws Exception{
return _dividersize;
}
/** Appends the panel below the last item (a divider apart) and grows the scroll content to hold it. */
public String  _add(B4XViewWrapper _pnl,Object _value) throws Exception{
// The _value argument is ignored here, unlike xCustomListView, which keeps it with the item so
// that GetValue can return it later.
_clvitem it = new _clvitem();
it.Panel = _pnl;
if (!_items.isEmpty()) {
	_clvitem last = _items.get(_items.size() - 1);
	it.Offset = (int) (last.Offset + last.Panel.getHeight() + _dividersize);
}
_items.add(it);
B4XViewWrapper inner = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), ((ViewGroup) _sv.getObject()).getChildAt(0));
inner.AddView(_pnl.getObject(), 0, it.Offset, _sv.getWidth(), _pnl.getHeight());
_sv.setScrollViewContentHeight((int) (it.Offset + _pnl.getHeight() + _dividersize));
return "";
}
}
