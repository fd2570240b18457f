/*
 * Serves two unrelated roles through one backing object chosen by the constructor: a list of
 * TraceEntry records filled while searching a tree of source-info groups, or an Unsafe instance
 * used for raw field and memory reads and writes. trace and the record methods need the list form,
 * while the get and put methods and supportsObjectOperations need the Unsafe form; calling either
 * family on another form fails at the cast. Subclasses supply binding, copying, consuming, closing
 * and readiness.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import sun.misc.Unsafe;

import kotlin.jvm.internal.Intrinsics;

public abstract class MemoryAccessor {
    /**
     * An Object, an ArrayList of TraceEntry or an Unsafe, depending on which constructor ran.
     */
    public final Object backing;

    public MemoryAccessor(byte kind) {
        switch (kind) {
            // Kind 1 gets a bare Object, usable by neither the list nor the Unsafe methods; every
            // other kind gets an empty list for trace records.
            case 1:
                backing = new Object();
                return;
            default:
                backing = new ArrayList<>();
                return;
        }
    }

    // Searches the group tree for the target and records each group on the way to it.
    public boolean trace(int key, SourceInfoGroup group, Object target) {
        // A group with no children list counts as a match and is recorded with the caller's key
        // and a null child; otherwise children are searched in order and the first hit ends the
        // search.
        ArrayList children = group.children;
        if (children == null) {
            record(key, group, null);
            return true;
        }
        int size = children.size();
        for (int index = 0; index < size; index++) {
            Object child = children.get(index);
            if (child instanceof SourceInfoLeaf) {
                // Leaves match the target by identity, not by equals.
                if (child == target) {
                    record(0, group, child);
                    return true;
                }
            } else {
                if (!(child instanceof SourceInfoGroup)) {
                    // A child that is neither a leaf nor a group is reported through
                    // RuntimeErrors.fail, and the method then returns false.
                    RuntimeErrors.fail(child, "Unexpected child source info ");
                    return false;
                }
                if (trace(key, (SourceInfoGroup) child, target)) {
                    // Each enclosing group records the child that led to the match after the inner
                    // call has recorded, so entries run from innermost outward: root, group A,
                    // leaf L yields (0, A, L) then (0, root, A).
                    record(0, group, child);
                    return true;
                }
            }
        }
        return false;
    }

    public void record(int key, SourceInfoGroup group, Object child) {
        TraceEntry entry = new TraceEntry(key, group, child);
        ((ArrayList) backing).add(entry);
    }

    /**
     * Getters take the offset before the target but pass them to Unsafe as target then offset,
     * whereas the put methods take the target first.
     */
    public boolean getBoolean(long offset, Object target) {
        return ((Unsafe) backing).getBoolean(target, offset);
    }

    /**
     * Reads from an absolute memory address rather than from a field of an object.
     */
    public byte getByte(long address) {
        return ((Unsafe) backing).getByte(address);
    }

    public byte getByte(long offset, Object target) {
        return ((Unsafe) backing).getByte(target, offset);
    }

    public double getDouble(long offset, Object target) {
        return ((Unsafe) backing).getDouble(target, offset);
    }

    public float getFloat(long offset, Object target) {
        return ((Unsafe) backing).getFloat(target, offset);
    }

    public void recordIfMarker(int key, Object value, SourceInfoGroup group, Object child) {
        // Intrinsics.areEqual accepts nulls, so a null value simply does not match; only a value
        // equal to SourceMarker.DEFAULT is recorded, always with a null child.
        if (!Intrinsics.areEqual(value, SourceMarker.DEFAULT)) {
            return;
        }
        record(key, group, null);
    }

    public void putBoolean(Object target, long offset, boolean value) {
        ((Unsafe) backing).putBoolean(target, offset, value);
    }

    public void putByte(Object target, long offset, byte value) {
        ((Unsafe) backing).putByte(target, offset, value);
    }

    public void putDouble(Object target, long offset, double value) {
        ((Unsafe) backing).putDouble(target, offset, value);
    }

    public void putFloat(Object target, long offset, float value) {
        ((Unsafe) backing).putFloat(target, offset, value);
    }

    // Checks that the Unsafe instance offers the object access methods that are needed.
    public boolean supportsObjectOperations() {
        // A null Unsafe means none of the operations are available.
        Unsafe unsafe = (Unsafe) this.backing;
        if (unsafe == null) {
            return false;
        }
        try {
            Class type = unsafe.getClass();
            type.getMethod("objectFieldOffset", Field.class);
            type.getMethod("arrayBaseOffset", Class.class);
            type.getMethod("arrayIndexScale", Class.class);
            // Each parameter array is completed before the getMethod call that uses it:
            // getIntParams is (Object, long) by the getInt lookup, and putIntParams is (Object,
            // long, int) by the putInt lookup.
            Class[] putObjectParams = new Class[3];
            putObjectParams[0] = Object.class;
            Class[] getObjectParams = new Class[2];
            getObjectParams[0] = Object.class;
            Class[] putLongParams = new Class[3];
            putLongParams[0] = Object.class;
            Class[] getLongParams = new Class[2];
            getLongParams[0] = Object.class;
            Class[] putIntParams = new Class[3];
            putIntParams[0] = Object.class;
            Class[] getIntParams = new Class[2];
            getIntParams[0] = Object.class;
            Class<Long> longType = long.class;
            getIntParams[1] = longType;
            putIntParams[1] = longType;
            type.getMethod("getInt", getIntParams);
            putIntParams[2] = int.class;
            getLongParams[1] = longType;
            type.getMethod("putInt", putIntParams);
            putLongParams[1] = longType;
            putLongParams[2] = longType;
            type.getMethod("getLong", getLongParams);
            getObjectParams[1] = longType;
            type.getMethod("putLong", putLongParams);
            putObjectParams[1] = longType;
            putObjectParams[2] = Object.class;
            type.getMethod("getObject", getObjectParams);
            type.getMethod("putObject", putObjectParams);
            return true;
        } catch (Throwable e) {
            UnsafeSupport.logFailure(e);
            return false;
        }
    }

    /**
     * The only constructor under which the Unsafe-based methods can work.
     */
    public MemoryAccessor(Unsafe unsafe) {
        this.backing = unsafe;
    }

    public abstract void bindScope(Binding scope);
    public abstract void release();
    public abstract void copyBytes(long srcOffset, byte[] dst, long length);
    public abstract void close();
    public abstract Function1 createTask(Binding scope);
    public abstract void consume(Sink sink);
    public abstract boolean isReady();
}
