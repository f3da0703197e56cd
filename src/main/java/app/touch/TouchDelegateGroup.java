/*
 * Sends one view's touches to several child touch delegates. On a down event the delegates are
 * tried in the order they were added, and the first one that accepts becomes active. Move events
 * go to the active delegate, and up or cancel events go to it once more before it is cleared.
 * Nothing is handled until setEnabled(true), because enabled starts as false.
 */
package app.touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class TouchDelegateGroup extends TouchDelegate{
    public static final Rect EMPTY_RECT=new Rect();
    public final ArrayList<TouchDelegate> delegates=new ArrayList<>();
    public TouchDelegate activeDelegate;
    public boolean enabled;

    public TouchDelegateGroup(View view){
        // An empty rectangle is passed to the superclass because onTouchEvent is overridden and
        // only the children's own bounds take part.
        super(EMPTY_RECT,view);
    }

    public void addDelegate(@NonNull TouchDelegate delegate){
        delegates.add(delegate);
    }

    public void clearDelegates(){
        delegates.clear();
        activeDelegate=null;
    }

    public void removeDelegate(TouchDelegate delegate){
        delegates.remove(delegate);
        if(activeDelegate==delegate){
            activeDelegate=null;
        }
    }

    public void setEnabled(boolean enabled){
        this.enabled=enabled;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event){
        boolean handled=false;
        if(!enabled)
            return false;
        TouchDelegate delegate=null;
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Adding a delegate earlier gives it priority; later delegates are not asked once
                // one accepts.
                for(int i=0;i<delegates.size();i++){
                    TouchDelegate currDelegate=delegates.get(i);
                    if(currDelegate.onTouchEvent(event)){
                        handled=true;
                        activeDelegate=currDelegate;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                delegate=activeDelegate;
                break;
            case MotionEvent.ACTION_CANCEL:
                delegate=activeDelegate;
                activeDelegate=null;
                break;
            case MotionEvent.ACTION_UP:
                // The active delegate is cleared before forwarding, so the next gesture starts
                // with a fresh down-event search.
                delegate=activeDelegate;
                activeDelegate=null;
                break;
        }
        // Actions not listed above, such as secondary pointer events, leave the delegate null and
        // return false.
        if(delegate!=null){
            handled=delegate.onTouchEvent(event);
        }
        return handled;
    }
}
