/*
 * Stores string settings as one serialized table in record 1 of the store: an int count, then UTF
 * key and value pairs. Every read loads and decodes the whole record. Every put loads it, changes
 * one entry and rewrites it, opening and closing the store each time. Failures are printed and
 * swallowed, and a read then yields only the entries decoded before the error.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

/**
 * Key/value settings kept in one record of a RecordStore.
 */
public final class Prefs {
   private static final String STORE = "settings";

   private static Hashtable load() {
      Hashtable values = new Hashtable();
      try {
         RecordStore store = RecordStore.openRecordStore(STORE, true);
         // An empty store means no settings yet; the first put adds the record.
         if (store.getNumRecords() > 0) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            for (int n = in.readInt(); n > 0; --n) {
               values.put(in.readUTF(), in.readUTF());
            }
         }
         store.closeRecordStore();
      } catch (Exception e) {
         e.printStackTrace();
      }
      return values;
   }

   public static String getString(String key) {
      return (String) load().get(key);
   }

   /** A missing or unreadable value is 0. */
   public static int getInt(String key) {
      try {
         // A missing key gives null, which parseInt rejects, so it also ends as 0; "12" gives 12,
         // "x" gives 0.
         return Integer.parseInt(getString(key));
      } catch (Exception e) {
         return 0;
      }
   }

   public static void put(String key, int value) {
      put(key, String.valueOf(value));
   }

   public static void put(String key, String value) {
      Hashtable values = load();
      values.put(key, value);
      try {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);
         // The count goes first to match the readInt loop in load; pairs follow the Hashtable's
         // enumeration order.
         out.writeInt(values.size());
         for (Enumeration e = values.keys(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            out.writeUTF(name);
            out.writeUTF((String) values.get(name));
         }
         byte[] data = bytes.toByteArray();
         RecordStore store = RecordStore.openRecordStore(STORE, true);
         // The record already exists once the store has any record, so it is overwritten instead
         // of added again.
         if (store.getNumRecords() > 0) {
            store.setRecord(1, data, 0, data.length);
         } else {
            store.addRecord(data, 0, data.length);
         }
         store.closeRecordStore();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
