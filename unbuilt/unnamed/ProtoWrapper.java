/*
 * Passes the given message straight to the superclass constructor and adds no behaviour.
 */
package unnamed;

public final class ProtoWrapper extends com.google.protobuf.b implements ProtoMarker {
   public ProtoWrapper(com.google.protobuf.e message) {
      super(message);
   }
}
