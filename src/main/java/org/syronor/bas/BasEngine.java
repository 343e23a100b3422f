/*
 * Runs an Action to obtain a logical forward name and looks that name up in the given Struts
 * ActionMapping; the engine itself is built with no state.
 */
package org.syronor.bas;

import org.apache.struts.action.ActionMapping;
import org.syronor.bas.action.Action;

public class BasEngine {
    
    public BasEngine() {
        super();
    }

    public void run(ActionMapping actionMapping) {
        Action action = null;
        String forward = null;
        try {
            forward = action.execute(null);
        } catch (Exception e) {
        }
        actionMapping.findForward(forward);
    }
}
