/*
 * Contract for turning a raw payload into a framed packet.
 */
package evvitro;

public interface IPacketProcessor {

    byte[] pack(byte[] dataIN);
}
