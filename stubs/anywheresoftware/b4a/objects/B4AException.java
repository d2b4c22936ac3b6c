// Stand-in for the B4A runtime's B4AException (what LastException returns): wraps the exception
// last passed to BA.setLastException; its Message is the exception's text.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
    public String getMessage() {
        return getObject() == null ? "" : getObject().toString();
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
