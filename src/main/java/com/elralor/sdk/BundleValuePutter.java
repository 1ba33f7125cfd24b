/*
 * Writes one JSON-derived value into a Bundle under a key, and the type code fixed at construction
 * chooses the Bundle setter. Codes 0–4 and 6–10 map in the same order to boolean, int, long,
 * double and String. Code 5, and any code above 10 or below 0, copies a JSONArray of integers into
 * an integer ArrayList.
 */
package com.elralor.sdk;

import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class BundleValuePutter {
   public final int type;

   public BundleValuePutter(int type) {
      this.type = type;
   }

   /**
    * The value is cast to the boxed type for the code, so a mismatched object raises
    * ClassCastException, and a null one fails on unboxing for the boolean, int, long and double
    * codes.
    */
   public final void putValue(String key, Bundle bundle, Object value) throws JSONException {
      ArrayList<Integer> list;
      JSONArray array;
      int index;
      switch(this.type) {
         case 0:
            bundle.putBoolean(key, (Boolean)value);
            break;
         case 1:
            bundle.putInt(key, (Integer)value);
            break;
         case 2:
            bundle.putLong(key, (Long)value);
            break;
         case 3:
            bundle.putDouble(key, (Double)value);
            break;
         case 4:
            bundle.putString(key, (String)value);
            break;
         case 5:
            array = (JSONArray)value;
            list = new ArrayList<>();
            // An empty array skips the loop but still stores an empty list, so the key is present
            // afterwards.
            if (array.length() != 0) {
               index = 0;

               while(true) {
                  if (index >= array.length()) {
                     break;
                  }

                  Object element = array.get(index);
                  // Only Integer elements are accepted. For example, [1, 2] becomes a list of 1
                  // and 2, while [1, 2.5] stops at the second element with a JSONException naming
                  // its class and stores nothing.
                  if (!(element instanceof Integer)) {
                     throw new JSONException("Unexpected type in an array: " + element.getClass());
                  }

                  list.add((Integer)element);
                  ++index;
               }
            }

            bundle.putIntegerArrayList(key, list);
            break;
         // Codes 6 to 10 repeat codes 0 to 4 exactly; for example, code 7 with Integer 5 calls
         // putInt(key, 5), just as code 1 does.
         case 6:
            bundle.putBoolean(key, (Boolean)value);
            break;
         case 7:
            bundle.putInt(key, (Integer)value);
            break;
         case 8:
            bundle.putLong(key, (Long)value);
            break;
         case 9:
            bundle.putDouble(key, (Double)value);
            break;
         case 10:
            bundle.putString(key, (String)value);
            break;
         // Any code not matched above, negatives included, takes this same integer-array path as
         // code 5.
         default:
            array = (JSONArray)value;
            list = new ArrayList<>();
            if (array.length() != 0) {
               index = 0;

               while(true) {
                  if (index >= array.length()) {
                     break;
                  }

                  Object element = array.get(index);
                  if (!(element instanceof Integer)) {
                     throw new JSONException("Unexpected type in an array: " + element.getClass());
                  }

                  list.add((Integer)element);
                  ++index;
               }
            }

            bundle.putIntegerArrayList(key, list);
      }

   }
}
