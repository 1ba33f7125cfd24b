/*
 * Performs lock-free field updates on TargetObject and LockNode through sun.misc.Unsafe, using
 * field offsets resolved once when the class loads. createStatement and createQuery retry a
 * compare-and-set until a terminal value (CLOSED in field b, SENTINEL in field c) is in place.
 * They return the value it replaced, or the terminal value itself when it is already there,
 * without writing. The SqlStatement operation methods of this class throw.
 */
package com.elralor.sdk;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class UnsafeFieldAccessor extends SqlStatement {
   /**
    * Offsets into TargetObject (c, b, a) and LockNode (waiter, next); each is valid only on
    * instances of the class whose field it was read from.
    */
   public static final long waitersOffset;
   public static final long stateOffset;
   public static final long valueOffset;
   public static final long threadOffset;
   public static final long nextOffset;
   public static final Unsafe unsafe;

   public UnsafeFieldAccessor(int i) {
      super(i);
   }

   /**
    * If another thread changes b between the read and the compare-and-set, the swap fails and the
    * loop rereads. The returned state tells the caller whether this call closed the target or
    * found it already CLOSED.
    */
   @Override
   public final StateEnum createStatement(TargetObject target) {
      StateEnum closed = StateEnum.CLOSED;
      StateEnum current;
      do {
         current = target.b;
         if (closed == current) {
            return current;
         }
      } while(!this.canMerge(target, current, closed));

      return current;
   }

   /**
    * Same retry pattern as createStatement, applied to field c with SENTINEL as the terminal
    * value; returns the former head.
    */
   @Override
   public final LockNode createQuery(TargetObject target) {
      LockNode sentinel = LockNode.SENTINEL;
      LockNode current;
      do {
         current = target.c;
         if (sentinel == current) {
            return current;
         }
      } while(!this.compareRecords(target, current, sentinel));

      return current;
   }

   @Override
   public final void notifyUpdate(LockNode node, LockNode next) {
      // putObject is a plain write with no ordering guarantee of its own.
      unsafe.putObject(node, nextOffset, next);
   }

   @Override
   public final void onThreadChanged(LockNode node, Thread thread) {
      unsafe.putObject(node, threadOffset, thread);
   }

   /**
    * Replaces b only if it still holds expected, compared by reference, and returns false
    * otherwise.
    */
   @Override
   public final boolean canMerge(TargetObject target, StateEnum expected, StateEnum update) {
      return UnsafeStateHelper.compareAndSetField(unsafe, target, stateOffset, expected, update);
   }

   @Override
   public final boolean compareValues(TargetObject target, Object expected, Object update) {
      return UnsafeHelper.compareAndSetField(unsafe, target, valueOffset, expected, update);
   }

   @Override
   public final boolean compareRecords(TargetObject target, LockNode expected, LockNode update) {
      return UnsafeWaitersHelper.compareAndSetField(unsafe, target, waitersOffset, expected, update);
   }

   /**
    * An atomic field accessor is no database operation: SqlStatement's operation members do not
    * apply to it.
    */
   @Override
   public final String getOperation() {
      throw new UnsupportedOperationException("An atomic field accessor is not a database operation");
   }

   @Override
   public final ResultHandler getDelegate() {
      throw new UnsupportedOperationException("An atomic field accessor is not a database operation");
   }

   @Override
   public final boolean isInTransaction() {
      throw new UnsupportedOperationException("An atomic field accessor is not a database operation");
   }

   @Override
   public final Object getParameter(String key) {
      throw new UnsupportedOperationException("An atomic field accessor is not a database operation");
   }

   static {
      // Unsafe.getUnsafe throws SecurityException when the caller is not loaded by the bootstrap
      // loader, so the fallback gets the instance through UnsafeProvider inside doPrivileged. If
      // that also fails, class initialization aborts.
      Unsafe instance;
      try {
         instance = Unsafe.getUnsafe();
      } catch (SecurityException e) {
         try {
            instance = (Unsafe)AccessController.doPrivileged(new UnsafeProvider());
         } catch (PrivilegedActionException privilegedException) {
            throw new RuntimeException("Could not initialize intrinsics", privilegedException.getCause());
         }
      }

      try {
         // A renamed or missing field makes class initialization fail, and after that no method of
         // this class can run.
         waitersOffset = instance.objectFieldOffset(TargetObject.class.getDeclaredField("c"));
         stateOffset = instance.objectFieldOffset(TargetObject.class.getDeclaredField("b"));
         valueOffset = instance.objectFieldOffset(TargetObject.class.getDeclaredField("a"));
         threadOffset = instance.objectFieldOffset(LockNode.class.getDeclaredField("waiter"));
         nextOffset = instance.objectFieldOffset(LockNode.class.getDeclaredField("next"));
         // unsafe is assigned only after all five offsets have resolved.
         unsafe = instance;
      } catch (NoSuchFieldException e) {
         throw new RuntimeException(e);
      }
   }
}
