/*
 * Wires an on-screen keyboard: each key view id in keyMap maps to the text that key produces. One
 * shared ButtonListener on all those views reports each click to the callback with that text and
 * the view id. Letters and digits map to themselves, while backspace, done and next map to the
 * words BS, DONE and NEXT, which callbacks compare against.
 */
package com.calnono.pos.cloud.utils;

import android.view.View;

import com.calnono.pos.handheld.R;

import java.util.HashMap;
import java.util.Map;

public class VirtualKeyboardInterface
{

    private VirtualKeyboardCallback callback = null;
    private Map<Integer,String> keyMap = new HashMap<Integer,String>(30, 1);

    public VirtualKeyboardInterface(View view, VirtualKeyboardCallback callback)
    {
        this.callback = callback;

        keyMap.put(R.id.kb_a,"A");
        keyMap.put(R.id.kb_b,"B");
        keyMap.put(R.id.kb_c,"C");
        keyMap.put(R.id.kb_d,"D");
        keyMap.put(R.id.kb_e,"E");
        keyMap.put(R.id.kb_f,"F");
        keyMap.put(R.id.kb_g,"G");
        keyMap.put(R.id.kb_h,"H");
        keyMap.put(R.id.kb_i,"I");
        keyMap.put(R.id.kb_j,"J");
        keyMap.put(R.id.kb_k,"K");
        keyMap.put(R.id.kb_l,"L");
        keyMap.put(R.id.kb_m,"M");
        keyMap.put(R.id.kb_n,"N");
        keyMap.put(R.id.kb_o,"O");
        keyMap.put(R.id.kb_p,"P");
        keyMap.put(R.id.kb_q,"Q");
        keyMap.put(R.id.kb_r,"R");
        keyMap.put(R.id.kb_s,"S");
        keyMap.put(R.id.kb_t,"T");
        keyMap.put(R.id.kb_u,"U");
        keyMap.put(R.id.kb_v,"V");
        keyMap.put(R.id.kb_w,"W");
        keyMap.put(R.id.kb_x,"X");
        keyMap.put(R.id.kb_y,"Y");
        keyMap.put(R.id.kb_z,"Z");
        keyMap.put(R.id.kb_0,"0");
        keyMap.put(R.id.kb_1,"1");
        keyMap.put(R.id.kb_2,"2");
        keyMap.put(R.id.kb_3,"3");
        keyMap.put(R.id.kb_4,"4");
        keyMap.put(R.id.kb_5,"5");
        keyMap.put(R.id.kb_6,"6");
        keyMap.put(R.id.kb_7,"7");
        keyMap.put(R.id.kb_8,"8");
        keyMap.put(R.id.kb_9,"9");
        keyMap.put(R.id.kb_0,"0");

        keyMap.put(R.id.kb_dot,".");
        keyMap.put(R.id.kb_dash,"-");
        keyMap.put(R.id.kb_backspace,"BS");
        keyMap.put(R.id.kb_done,"DONE");
        keyMap.put(R.id.kb_next,"NEXT");
        keyMap.put(R.id.kb_atsym,"@");

        // listen all button keys
        ButtonListener bl = new ButtonListener();
        // Every id in keyMap must exist inside view, since findViewById returns null for a missing
        // id and setOnClickListener would then throw NullPointerException.
        for(Integer key : keyMap.keySet())
            // register standard event listener
            view.findViewById(key).setOnClickListener(bl);
    }

    private class ButtonListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Only views registered from keyMap carry this listener, so the lookup finds a value.
            // callback must be non-null, as it is called without a check.
            callback.keyClicked(keyMap.get(v.getId()), v.getId());
        }
    }
}
