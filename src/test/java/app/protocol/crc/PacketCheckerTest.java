package app.protocol.crc;

import com.soltenor.zaya.message.protocol.AuthMessage;
import com.soltenor.zaya.message.security.CRC16Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.protocol.header.ProtocolConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The CRC16 that every client packet ends with, checked by PacketChecker (the message-server stand-in checks each
 * packet it reads with it).
 */
@RunWith(RobolectricTestRunner.class)
public class PacketCheckerTest {

    @Test
    public void crcOfAClientPacketIsCheckedAndAChangedByteFails() {
        byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);
        assertEquals(0x4B37, CRC16Util.getCrc16(check, 0, check.length));

        byte[] packet = new AuthMessage("zaya", "100001", "t1", "key").parse();
        byte[] head = Arrays.copyOf(packet, ProtocolConstants.LENGTH_15);
        byte[] body = Arrays.copyOfRange(packet, ProtocolConstants.LENGTH_15, packet.length);
        assertEquals(ProtocolConstants.CODE_1, PacketChecker.readCommandCode(head));
        assertTrue(PacketChecker.verifyCrc(head, body));
        body[3] ^= 1;
        assertFalse(PacketChecker.verifyCrc(head, body));
    }
}
