/* Stand-in for the phone's mms:// message connection: the same outbox/ writer as sms://. */
package org.microemu.cldc.mms;

public class Connection extends org.microemu.cldc.sms.Connection {
}
