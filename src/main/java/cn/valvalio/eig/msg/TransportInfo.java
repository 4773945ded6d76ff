/*
 * Describes one communication port's settings as a protostuff message of 32 numbered fields:
 * identity and status, serial line settings, a TCP endpoint, IEC 104 parameters, Modbus limits,
 * user-defined fields and three nested data lists. The hand-written SCHEMA maps each field to a
 * tag. writeTo always writes portId, protocol, onOrOff, commUnitId and portName, and throws when
 * any of them is null; it skips optional fields that are null, zero or equal to their default.
 * mergeFrom reads tags until it gets 0. Java serialization goes through the same schema, and every
 * setter returns this so calls can be chained.
 */
package cn.valvalio.eig.msg;

import io.protostuff.EnumLite;
import io.protostuff.GraphIOUtil;
import io.protostuff.Input;
import io.protostuff.Message;
import io.protostuff.Output;
import io.protostuff.Schema;
import io.protostuff.UninitializedMessageException;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

public final class TransportInfo implements Externalizable, Message<TransportInfo>
{

    /**
     * Link status that goes on the wire by its explicit number (ON_LINE is 1, OFF_LINE is 2), not
     * by its ordinal.
     */
    public enum STATUS implements EnumLite<STATUS>
    {
        ON_LINE(1),
        OFF_LINE(2);

        /**
         * The value that writeTo passes to writeEnum. ON_LINE has ordinal 0 but number 1, so
         * reordering the constants does not change the encoding, while changing a number does.
         */
        public final int number;

        private STATUS(int number)
        {
            this.number = number;
        }

        public int getNumber()
        {
            return number;
        }

        /**
         * Overloads the compiler's valueOf(String) and turns a wire number back into a constant.
         * Any other number, such as 0 or 3, gives null.
         */
        public static STATUS valueOf(int number)
        {
            switch(number)
            {
                case 1: return ON_LINE;
                case 2: return OFF_LINE;
                default: return null;
            }
        }
    }

    /**
     * Protocol kind sent by explicit number: 1 to 11 in sequence, then 100 for UNKNOWN. Numbers 12
     * to 99 have no constant.
     */
    public enum PROTOCOL implements EnumLite<PROTOCOL>
    {
        MODBUS(1),
        MODBUS_TCP(2),
        IEC104(3),
        MQTTSN_SERIAL(4),
        MQTTSN_UPD(5),
        USER_DEFINE_1(6),
        USER_DEFINE_2(7),
        USER_DEFINE_3(8),
        USER_DEFINE_4(9),
        USER_DEFINE_5(10),
        USER_DEFINE_GDZS(11),
        UNKNOWN(100);

        public final int number;

        private PROTOCOL(int number)
        {
            this.number = number;
        }

        public int getNumber()
        {
            return number;
        }

        /**
         * Turns a wire number back into a constant, for example 11 to USER_DEFINE_GDZS and 100 to
         * UNKNOWN. Any unlisted number, such as 50, gives null, and mergeFrom stores that null in
         * protocol.
         */
        public static PROTOCOL valueOf(int number)
        {
            switch(number)
            {
                case 1: return MODBUS;
                case 2: return MODBUS_TCP;
                case 3: return IEC104;
                case 4: return MQTTSN_SERIAL;
                case 5: return MQTTSN_UPD;
                case 6: return USER_DEFINE_1;
                case 7: return USER_DEFINE_2;
                case 8: return USER_DEFINE_3;
                case 9: return USER_DEFINE_4;
                case 10: return USER_DEFINE_5;
                case 11: return USER_DEFINE_GDZS;
                case 100: return UNKNOWN;
                default: return null;
            }
        }
    }

    /**
     * Returns the single shared SCHEMA, the same object that cachedSchema returns.
     */
    public static Schema<TransportInfo> getSchema()
    {
        return SCHEMA;
    }

    /**
     * Returns the same object on every call. Its setters change it in place, so any change made
     * through it is seen by every later caller.
     */
    public static TransportInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Starting value of onOrOff, so a new instance already passes writeTo's null check for tag 3.
     */
    static final TransportInfo.STATUS DEFAULT_ON_OR_OFF = TransportInfo.STATUS.OFF_LINE;

    /**
     * This line must stay below DEFAULT_ON_OR_OFF. Static initializers run top-down and the enum
     * default is not a compile-time constant, so building this instance first would leave its
     * onOrOff null. The int and long defaults below are constants that the compiler inlines, so
     * their position does not matter.
     */
    static final TransportInfo DEFAULT_INSTANCE = new TransportInfo();

    /**
     * Serial defaults: 8 data bits, 1 stop bit and parity 0. Field initializers use them, and
     * writeTo compares against them to decide whether to write tags 6 to 8.
     */
    static final int DEFAULT_DATA_BITS = 8;
    static final int DEFAULT_STOP_BITS = 1;
    static final int DEFAULT_PARITY = 0;

     /**
      * IEC 104 defaults for tags 13 to 21. writeTo leaves out a field equal to its default, and
      * mergeFrom leaves the initializer value when the tag is absent, so a default value costs no
      * bytes and still comes back unchanged.
      */
     static final int DEFAULT_IEC104COMMON_ADDRESS = 1;
     static final int DEFAULT_IEC104MMESSAGE_FRAGMENT_TIMEOUT = 5000;
     static final int DEFAULT_IEC104COT_FIELD_LENGTH = 2;
     static final int DEFAULT_IEC104COMMON_ADDRESS_FIELD_LENGTH = 2;
     static final int DEFAULT_IEC104IOA_FIELD_LENGTH = 3;
     static final int DEFAULT_IEC104MAX_TIME_NO_ACK_RECEIVED = 15000;
     static final int DEFAULT_IEC104MAX_TIME_NO_ACK_SENT = 10000;
     static final int DEFAULT_IEC104MAX_IDLE_TIME = 20000;
     static final int DEFAULT_IEC104MAX_UNCONFIRMED_IPDUS_RECEIVED = 8;


    /**
     * Default for tag 23. It is a long constant, so writeTo's comparison is a 64-bit compare.
     */
    static final long DEFAULT_REQUEST_PERIOD_IN_MILLISECOND = 5000L;


    /**
     * Public no-arg constructor, which Externalizable needs and newMessage calls. It leaves
     * portId, protocol, commUnitId and portName null, so writeTo throws until all four are set.
     */
    public TransportInfo()
    {

    }

    /**
     * Sets exactly the five fields that writeTo requires. A null argument is accepted here and
     * only fails later, at write time. The onOrOff argument replaces the OFF_LINE default.
     */
    public TransportInfo(
            Integer portId,
            TransportInfo.PROTOCOL protocol,
            TransportInfo.STATUS onOrOff,
            String commUnitId,
            String portName
    )
    {
        this.portId = portId;
        this.protocol = protocol;
        this.onOrOff = onOrOff;
        this.commUnitId = commUnitId;
        this.portName = portName;
    }

    // portId
    Integer portId;

    /**
     * Boxed, so it is null until set. It is tag 1 and required for writing.
     */
    public Integer getPortId()
    {
        return portId;
    }

    /**
     * Like every setter here, it returns this so calls chain, for example new
     * TransportInfo().setPortId(3).setProtocol(PROTOCOL.MODBUS).
     */
    public TransportInfo setPortId(Integer portId)
    {
        this.portId = portId;
        return this;
    }

    // protocol
    TransportInfo.PROTOCOL protocol;

    /**
     * Tag 2, required. After mergeFrom this can be null if the stream held a number that
     * PROTOCOL.valueOf does not list.
     */
    public TransportInfo.PROTOCOL getProtocol()
    {
        return protocol;
    }

    public TransportInfo setProtocol(TransportInfo.PROTOCOL protocol)
    {
        this.protocol = protocol;
        return this;
    }

    /**
     * Starts as OFF_LINE and is tag 3. Setting it to null makes writeTo throw.
     */
    TransportInfo.STATUS onOrOff = DEFAULT_ON_OR_OFF;

    public TransportInfo.STATUS getOnOrOff()
    {
        return onOrOff;
    }

    public TransportInfo setOnOrOff(TransportInfo.STATUS onOrOff)
    {
        this.onOrOff = onOrOff;
        return this;
    }

    // serial
    String serialPortName;
    /**
     * Tag 4, optional. It is written only when not null.
     */
    public String getSerialPortName()
    {
        return serialPortName;
    }

    public TransportInfo setSerialPortName(String serialPortName)
    {
        this.serialPortName = serialPortName;
        return this;
    }


    /**
     * Tag 5. A value of 0 is never written, and a reader that gets no tag 5 keeps its own 0, so 0
     * reads as unset.
     */
    int serialPortBaud;
    public int getSerialPortBaud()
    {
        return serialPortBaud;
    }

    public TransportInfo setSerialPortBaud(int serialPortBaud)
    {
        this.serialPortBaud = serialPortBaud;
        return this;
    }

    //dataBits
    int dataBits = DEFAULT_DATA_BITS;
    /**
     * Tag 6. Written only when it differs from 8; for example 7 writes the tag and 8 writes
     * nothing.
     */
    public int getDataBits()
    {
        return dataBits;
    }

    public TransportInfo setDataBits(int dataBits)
    {
        this.dataBits = dataBits;
        return this;
    }

    //stopBits
    int stopBits = DEFAULT_STOP_BITS;
    /**
     * Tag 7. Written only when it differs from 1.
     */
    public int getStopBits()
    {
        return stopBits;
    }

    public TransportInfo setStopBits(int stopBits)
    {
        this.stopBits = stopBits;
        return this;
    }

    //parity
    int parity = DEFAULT_PARITY;
    /**
     * Tag 8. Written only when it is not 0.
     */
    public int getParity()
    {
        return this.parity;
    }

    public TransportInfo setParity(int parity)
    {
        this.parity = parity;
        return this;
    }

    //commUnitId
    String commUnitId;

    /**
     * Tag 9, required. writeTo throws when it is null.
     */
    public String getCommUnitId()
    {
        return commUnitId;
    }

    public TransportInfo setCommUnitId(String commUnitId)
    {
        this.commUnitId = commUnitId;
        return this;
    }

    //tcpServerIp
    String tcpServerIp;

    /**
     * Tag 10, optional. Written only when not null.
     */
    public String getTcpServerIp()
    {
        return tcpServerIp;
    }

    public TransportInfo setTcpServerIp(String tcpServerIp)
    {
        this.tcpServerIp = tcpServerIp;
        return this;
    }


    // tcpServerPort
    int tcpServerPort;

    /**
     * Tag 11. Written only when not 0.
     */
    public int getTcpServerPort()
    {
        return tcpServerPort;
    }

    public TransportInfo setTcpServerPort(int tcpServerPort)
    {
        this.tcpServerPort = tcpServerPort;
        return this;
    }

    // isConnected
    Boolean isConnected;

    /**
     * Boxed, so it has three states. Null is left out, but false is written because writeTo checks
     * only for null.
     */
    public Boolean getIsConnected()
    {
        return isConnected;
    }

    public TransportInfo setIsConnected(Boolean isConnected)
    {
        this.isConnected = isConnected;
        return this;
    }

    //IEC104 related properties

    int iec104CommonAddress = DEFAULT_IEC104COMMON_ADDRESS;

    /**
     * Tag 13, default 1. Written only when it differs from that default.
     */
    public int getIec104CommonAddress()
    {
        return iec104CommonAddress;
    }

    public TransportInfo setIec104CommonAddress(int iec104CommonAddress)
    {
        this.iec104CommonAddress = iec104CommonAddress;
        return this;
    }

    /**
     * Tag 14, default 5000. Written only when different.
     */
    int iec104MmessageFragmentTimeout = DEFAULT_IEC104MMESSAGE_FRAGMENT_TIMEOUT;

    public int getIec104MmessageFragmentTimeout()
    {
        return iec104MmessageFragmentTimeout;
    }

    public TransportInfo setIec104MmessageFragmentTimeout(int iec104MmessageFragmentTimeout)
    {
        this.iec104MmessageFragmentTimeout = iec104MmessageFragmentTimeout;
        return this;
    }

    /**
     * Tag 15, default 2.
     */
    int iec104CotFieldLength = DEFAULT_IEC104COT_FIELD_LENGTH;

    public int getIec104CotFieldLength()
    {
        return iec104CotFieldLength;
    }

    public TransportInfo setIec104CotFieldLength(int iec104CotFieldLength)
    {
        this.iec104CotFieldLength = iec104CotFieldLength;
        return this;
    }

    /**
     * Tag 16, default 2.
     */
    int iec104CommonAddressFieldLength = DEFAULT_IEC104COMMON_ADDRESS_FIELD_LENGTH;

    public int getIec104CommonAddressFieldLength()
    {
        return iec104CommonAddressFieldLength;
    }

    public TransportInfo setIec104CommonAddressFieldLength(int iec104CommonAddressFieldLength)
    {
        this.iec104CommonAddressFieldLength = iec104CommonAddressFieldLength;
        return this;
    }


    /**
     * Tag 17, default 3.
     */
    int iec104IoaFieldLength = DEFAULT_IEC104IOA_FIELD_LENGTH;

    public int getIec104IoaFieldLength()
    {
        return iec104IoaFieldLength;
    }

    public TransportInfo setIec104IoaFieldLength(int iec104IoaFieldLength)
    {
        this.iec104IoaFieldLength = iec104IoaFieldLength;
        return this;
    }


    /**
     * Tag 18, default 15000.
     */
    int iec104MaxTimeNoAckReceived = DEFAULT_IEC104MAX_TIME_NO_ACK_RECEIVED;

    public int getIec104MaxTimeNoAckReceived()
    {
        return iec104MaxTimeNoAckReceived;
    }

    public TransportInfo setIec104MaxTimeNoAckReceived(int iec104MaxTimeNoAckReceived)
    {
        this.iec104MaxTimeNoAckReceived = iec104MaxTimeNoAckReceived;
        return this;
    }

    /**
     * Tag 19, default 10000.
     */
    int iec104MaxTimeNoAckSent = DEFAULT_IEC104MAX_TIME_NO_ACK_SENT;

    public int getIec104MaxTimeNoAckSent()
    {
        return iec104MaxTimeNoAckSent;
    }

    public TransportInfo setIec104MaxTimeNoAckSent(int iec104MaxTimeNoAckSent)
    {
        this.iec104MaxTimeNoAckSent = iec104MaxTimeNoAckSent;
        return this;
    }

    /**
     * Tag 20, default 20000.
     */
    int iec104MaxIdleTime = DEFAULT_IEC104MAX_IDLE_TIME;

    public int getIec104MaxIdleTime()
    {
        return iec104MaxIdleTime;
    }

    public TransportInfo setIec104MaxIdleTime(int iec104MaxIdleTime)
    {
        this.iec104MaxIdleTime = iec104MaxIdleTime;
        return this;
    }

    /**
     * Tag 21, default 8.
     */
    int iec104MaxUnconfirmedIPdusReceived = DEFAULT_IEC104MAX_UNCONFIRMED_IPDUS_RECEIVED;

    public int getIec104MaxUnconfirmedIPdusReceived()
    {
        return iec104MaxUnconfirmedIPdusReceived;
    }

    public TransportInfo setIec104MaxUnconfirmedIPdusReceived(int iec104MaxUnconfirmedIPdusReceived)
    {
        this.iec104MaxUnconfirmedIPdusReceived = iec104MaxUnconfirmedIPdusReceived;
        return this;
    }

    /**
     * Tag 22, a nested message encoded with Iec104DataList's own schema. Written only when not
     * null.
     */
    Iec104DataList iec104DataConfigure ;

    public Iec104DataList getIec104DataConfigure()
    {
        return iec104DataConfigure;
    }

    /**
     * Stores the given reference as is. mergeFrom later merges tag 22 data into this same object
     * rather than replacing it.
     */
    public TransportInfo setIec104DataConfigure(Iec104DataList iec104Lines)
    {
        this.iec104DataConfigure = iec104Lines;
        return this;
    }


    /**
     * Tag 23, sent as int64. Written only when it differs from 5000.
     */
    long requestPeriodInMillisecond = DEFAULT_REQUEST_PERIOD_IN_MILLISECOND;

    public long getRequestPeriodInMillisecond()
    {
        return requestPeriodInMillisecond;
    }

    public TransportInfo setRequestPeriodInMillisecond(long requestPeriodInMillisecond)
    {
        this.requestPeriodInMillisecond = requestPeriodInMillisecond;
        return this;
    }

    //Modbus(TCP/Serial) related properties
    RegisterDataList mbDataConfigure;

    /**
     * Tag 24, a nested message encoded with RegisterDataList's schema. Written only when not null.
     */
    public RegisterDataList getMbDataConfigure()
    {
        return mbDataConfigure;
    }

    public TransportInfo setMbDataConfigure(RegisterDataList mbRegisters)
    {
        this.mbDataConfigure=mbRegisters;
        return this;
    }

    /**
     * Tag 25. It is 0 until set, and 0 is never written.
     */
    int maxReadBitCount;
    public int getMaxReadBitCount()
    {
        return maxReadBitCount;
    }

    public TransportInfo setMaxReadBitCount(int maxReadBitCount)
    {
        this.maxReadBitCount = maxReadBitCount;
        return this;
    }

    /**
     * Tag 26. Written only when not 0.
     */
    int maxReadRegisterCount;
    public int getMaxReadRegisterCount()
    {
        return maxReadRegisterCount;
    }

    public TransportInfo setMaxReadRegisterCount(int maxReadRegisterCount)
    {
        this.maxReadRegisterCount = maxReadRegisterCount;
        return this;
    }

    /**
     * Tag 27. Written only when not 0.
     */
    int maxWriteRegisterCount;
    public int getMaxWriteRegisterCount()
    {
        return maxWriteRegisterCount;
    }

    public TransportInfo setMaxWriteRegisterCount(int maxWriteRegisterCount)
    {
        this.maxWriteRegisterCount = maxWriteRegisterCount;
        return this;
    }


    //UserDefine Protocol common properties
    String portName;

    /**
     * Tag 28, required, and the last null check in writeTo.
     */
    public String getPortName()
    {
        return portName;
    }

    /**
     * The parameter name differs from the field name, but it sets portName.
     */
    public TransportInfo setPortName(String tudPortName)
    {
        this.portName = tudPortName;
        return this;
    }

    /**
     * Tag 29. Written only when not 0.
     */
    int domainNum;

    public int getDomainNum()
    {
        return domainNum;
    }

    public TransportInfo setDomainNum(int domainNum)
    {
        this.domainNum = domainNum;
        return this;
    }


    /**
     * Tag 30. Written only when not 0.
     */
    int siteNum;

    public int getSiteNum()
    {
        return siteNum;
    }

    public TransportInfo setSiteNum(int siteNum)
    {
        this.siteNum = siteNum;
        return this;
    }


    //DataConfigure of UserDefine Protocol for GDZS
    UserDefineGdzsDataList gdzsDataConfigure;

    /**
     * Tag 31, a nested message encoded with UserDefineGdzsDataList's schema. Written only when not
     * null.
     */
    public UserDefineGdzsDataList getGdzsDataConfigure()
    {
        return gdzsDataConfigure;
    }

    public TransportInfo setGdzsDataConfigure(UserDefineGdzsDataList gdzsDataConfigure)
    {
        this.gdzsDataConfigure = gdzsDataConfigure;
        return this;
    }

    // connectStatusPointId

    long connectStatusPointId;

    /**
     * Tag 32, sent as int64. Written only when not 0.
     */
    public long getConnectStatusPointId()
    {
        return connectStatusPointId;
    }

    public TransportInfo setConnectStatusPointId(long connectStatusPointId)
    {
        this.connectStatusPointId = connectStatusPointId;
        return this;
    }


    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this existing object. Fields the stream does not carry keep their current
        // values. GraphIOUtil reads the length-prefixed graph format that writeExternal produces.
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Encodes through SCHEMA.writeTo, so it throws UninitializedMessageException when any
        // required field is null.
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }

    // message method

    public Schema<TransportInfo> cachedSchema()
    {
        // Same object as getSchema, which the protostuff runtime uses through the Message
        // interface.
        return SCHEMA;
    }

    /**
     * Every tag number must match across mergeFrom, writeTo, getFieldName and fieldMap. Changing a
     * number in one place without the others breaks decoding of earlier data or the name lookups.
     */
    static final Schema<TransportInfo> SCHEMA = new Schema<TransportInfo>()
    {
        // schema methods

        public TransportInfo newMessage()
        {
            // Called by the runtime to get an empty target before merging, so the field
            // initializer defaults apply.
            return new TransportInfo();
        }

        public Class<TransportInfo> typeClass()
        {
            return TransportInfo.class;
        }

        public String messageName()
        {
            // Gives the simple name TransportInfo, without the package that messageFullName
            // includes.
            return TransportInfo.class.getSimpleName();
        }

        public String messageFullName()
        {
            return TransportInfo.class.getName();
        }

        // Checks the same five fields that writeTo rejects when null, so a true result here means
        // writeTo will not throw for a missing field.
        public boolean isInitialized(TransportInfo message)
        {
            return
                    message.portId != null &&
                    message.protocol != null &&
                    message.onOrOff != null &&
                    message.commUnitId != null &&
                    message.portName !=null;
        }

        public void mergeFrom(Input input, TransportInfo message) throws IOException
        {
            // readFieldNumber returns 0 at the end of the message, and case 0 returns. A tag that
            // appears twice is applied twice, so the last value wins.
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;

                    case 1:
                        message.portId = input.readInt32();
                        break;
                    case 2:
                        // readEnum gives the raw number. An unlisted number becomes null here, and
                        // a later writeTo of this message then throws.
                        message.protocol = PROTOCOL.valueOf(input.readEnum());
                        break;
                    case 3:
                        message.onOrOff = STATUS.valueOf(input.readEnum());
                        break;
                    case 4:
                        message.serialPortName = input.readString();
                        break;
                    case 5:
                        message.serialPortBaud = input.readInt32();
                        break;
                    case 6:
                        message.dataBits = input.readInt32();
                        break;
                    case 7:
                        message.stopBits = input.readInt32();
                        break;
                    case 8:
                        message.parity = input.readInt32();
                        break;
                    case 9:
                        message.commUnitId = input.readString();
                        break;
                    case 10:
                        message.tcpServerIp = input.readString();
                        break;
                    case 11:
                        message.tcpServerPort = input.readInt32();
                        break;
                    case 12:
                        message.isConnected = input.readBool();
                        break;
                    case 13:
                        message.iec104CommonAddress = input.readInt32();
                        break;
                    case 14:
                        message.iec104MmessageFragmentTimeout = input.readInt32();
                        break;
                    case 15:
                        message.iec104CotFieldLength = input.readInt32();
                        break;
                    case 16:
                        message.iec104CommonAddressFieldLength = input.readInt32();
                        break;
                    case 17:
                        message.iec104IoaFieldLength = input.readInt32();
                        break;
                    case 18:
                        message.iec104MaxTimeNoAckReceived = input.readInt32();
                        break;
                    case 19:
                        message.iec104MaxTimeNoAckSent = input.readInt32();
                        break;
                    case 20:
                        message.iec104MaxIdleTime = input.readInt32();
                        break;
                    case 21:
                        message.iec104MaxUnconfirmedIPdusReceived = input.readInt32();
                        break;
                    case 22:
                        // Passes the current value so an existing nested object is merged into
                        // rather than replaced. When it is null, the schema supplies a new object.
                        message.iec104DataConfigure = input.mergeObject(message.iec104DataConfigure, Iec104DataList.getSchema());
                        break;
                    case 23:
                        message.requestPeriodInMillisecond = input.readInt64();
                        break;
                    case 24:
                        message.mbDataConfigure = input.mergeObject(message.mbDataConfigure, RegisterDataList.getSchema());
                        break;
                    case 25:
                        message.maxReadBitCount = input.readInt32();
                        break;
                    case 26:
                        message.maxReadRegisterCount = input.readInt32();
                        break;
                    case 27:
                        message.maxWriteRegisterCount = input.readInt32();
                        break;
                    case 28:
                        message.portName = input.readString();
                        break;
                    case 29:
                        message.domainNum = input.readInt32();
                        break;
                    case 30:
                        message.siteNum = input.readInt32();
                        break;
                    case 31:
                        message.gdzsDataConfigure = input.mergeObject(message.gdzsDataConfigure, UserDefineGdzsDataList.getSchema());
                        break;
                    case 32:
                        message.connectStatusPointId = input.readInt64();
                        break;

                    default:
                        // Tags this schema does not list are handed back to the input, so they do
                        // not end the loop or land in a field.
                        input.handleUnknownField(number, this);
                }
            }
        }

        public void writeTo(Output output, TransportInfo message) throws IOException
        {

            // The required checks are interleaved in tag order. When one fails, the earlier tags
            // may already have been written to output.
            if(message.portId == null)
                throw new UninitializedMessageException(message);
            // The false argument marks a single, non-repeated field. The same holds for every
            // write below.
            output.writeInt32(1, message.portId, false);

            if(message.protocol == null)
                throw new UninitializedMessageException(message);
            // Writes the explicit number, not the ordinal; for example OFF_LINE becomes 2.
            output.writeEnum(2, message.protocol.number, false);

            if(message.onOrOff == null)
                throw new UninitializedMessageException(message);
            output.writeEnum(3, message.onOrOff.number, false);

            if(message.serialPortName != null)
                output.writeString(4, message.serialPortName, false);

            // Zero-valued optional ints are skipped. The reader's own initializer is also 0, so
            // the value still round-trips.
            if(message.serialPortBaud != 0)
                output.writeInt32(5, message.serialPortBaud, false);

            // Compared with the default rather than 0. If dataBits is 8 nothing is written and the
            // reader's initializer gives 8 back; if it is 0, tag 6 is written with 0.
            if(message.dataBits != DEFAULT_DATA_BITS)
                output.writeInt32(6, message.dataBits, false);

            if(message.stopBits != DEFAULT_STOP_BITS)
                output.writeInt32(7, message.stopBits, false);

            if(message.parity != 0)
                output.writeInt32(8, message.parity, false);

            if(message.commUnitId == null)
                throw new UninitializedMessageException(message);
            output.writeString(9, message.commUnitId, false);

            if(message.tcpServerIp != null)
                output.writeString(10, message.tcpServerIp, false);

            if(message.tcpServerPort != 0)
                output.writeInt32(11, message.tcpServerPort, false);

            // Only null is skipped, so Boolean.FALSE produces a tag 12 entry.
            if(message.isConnected != null)
                output.writeBool(12, message.isConnected, false);

            // For example, a common address of 1 writes nothing, while 5 writes tag 13 with 5.
            if(message.iec104CommonAddress != DEFAULT_IEC104COMMON_ADDRESS)
                output.writeInt32(13, message.iec104CommonAddress, false);

            if(message.iec104MmessageFragmentTimeout != DEFAULT_IEC104MMESSAGE_FRAGMENT_TIMEOUT)
                output.writeInt32(14, message.iec104MmessageFragmentTimeout, false);

            if(message.iec104CotFieldLength != DEFAULT_IEC104COT_FIELD_LENGTH)
                output.writeInt32(15, message.iec104CotFieldLength, false);

            if(message.iec104CommonAddressFieldLength != DEFAULT_IEC104COMMON_ADDRESS_FIELD_LENGTH)
                output.writeInt32(16, message.iec104CommonAddressFieldLength, false);

            if(message.iec104IoaFieldLength != DEFAULT_IEC104IOA_FIELD_LENGTH)
                output.writeInt32(17, message.iec104IoaFieldLength, false);

            if(message.iec104MaxTimeNoAckReceived != DEFAULT_IEC104MAX_TIME_NO_ACK_RECEIVED)
                output.writeInt32(18, message.iec104MaxTimeNoAckReceived, false);

            if(message.iec104MaxTimeNoAckSent != DEFAULT_IEC104MAX_TIME_NO_ACK_SENT)
                output.writeInt32(19, message.iec104MaxTimeNoAckSent, false);

            if(message.iec104MaxIdleTime != DEFAULT_IEC104MAX_IDLE_TIME)
                output.writeInt32(20, message.iec104MaxIdleTime, false);

            if(message.iec104MaxUnconfirmedIPdusReceived != DEFAULT_IEC104MAX_UNCONFIRMED_IPDUS_RECEIVED)
                output.writeInt32(21, message.iec104MaxUnconfirmedIPdusReceived, false);

            // Nested lists go through their own schemas, and null leaves the tag out entirely.
            if(message.iec104DataConfigure != null)
                 output.writeObject(22, message.iec104DataConfigure, Iec104DataList.getSchema(), false);

            // A long compared with a long constant. A period of 5000 is left out and comes back as
            // 5000 from the initializer.
            if(message.requestPeriodInMillisecond != DEFAULT_REQUEST_PERIOD_IN_MILLISECOND)
                 output.writeInt64(23, message.requestPeriodInMillisecond, false);

            if(message.mbDataConfigure != null)
                 output.writeObject(24, message.mbDataConfigure, RegisterDataList.getSchema(), false);

            if(message.maxReadBitCount != 0)
                 output.writeInt32(25, message.maxReadBitCount, false);

            if(message.maxReadRegisterCount != 0)
                 output.writeInt32(26, message.maxReadRegisterCount, false);

            if(message.maxWriteRegisterCount != 0)
                 output.writeInt32(27, message.maxWriteRegisterCount, false);

            // If portName is null, everything before it has been written when this throws.
            if(message.portName == null)
                 throw new UninitializedMessageException(message);
            output.writeString(28, message.portName, false);

            if(message.domainNum != 0)
                 output.writeInt32(29, message.domainNum, false);

            if(message.siteNum != 0)
                 output.writeInt32(30, message.siteNum, false);

            if(message.gdzsDataConfigure != null)
                  output.writeObject(31, message.gdzsDataConfigure, UserDefineGdzsDataList.getSchema(), false);

            // A point id of 0 is indistinguishable from an unset one after a round trip.
            if(message.connectStatusPointId != 0)
                  output.writeInt64(32, message.connectStatusPointId, false);

        }

        // Reverse of fieldMap. A number it does not list gives null.
        public String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "portId";
                case 2: return "protocol";
                case 3: return "onOrOff";
                case 4: return "serialPortName";
                case 5: return "serialPortBaud";
                case 6: return "dataBits";
                case 7: return "stopBits";
                case 8: return "parity";
                case 9: return "commUnitId";
                case 10: return "tcpServerIp";
                case 11: return "tcpServerPort";
                case 12: return "isConnected";
                case 13: return "iec104CommonAddress";
                case 14: return "iec104MmessageFragmentTimeout";
                case 15: return "iec104CotFieldLength";
                case 16: return "iec104CommonAddressFieldLength";
                case 17: return "iec104IoaFieldLength";
                case 18: return "iec104MaxTimeNoAckReceived";
                case 19: return "iec104MaxTimeNoAckSent";
                case 20: return "iec104MaxIdleTime";
                case 21: return "iec104MaxUnconfirmedIPdusReceived";
                case 22: return "iec104DataConfigure";
                case 23: return "requestPeriodInMillisecond";
                case 24: return "mbDataConfigure";
                case 25: return "maxReadBitCount";
                case 26: return "maxReadRegisterCount";
                case 27: return "maxWriteRegisterCount";
                case 28: return "portName";
                case 29: return  "domainNum";
                case 30 : return  "siteNum";
                case 31: return "gdzsDataConfigure";
                case 32 : return  "connectStatusPointId";

                default: return null;
            }
        }

        // Returns 0 for a name not in fieldMap. Tag 0 is not a field number here.
        public int getFieldNumber(String fieldName)
        {
            Integer number = fieldMap.get(fieldName);
            return number == null ? 0 : number.intValue();
        }

        // Filled by the instance initializer block of the anonymous schema. SCHEMA is a single
        // static instance, so this map is built once and shared by every message.
        final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        {
            fieldMap.put("portId", 1);
            fieldMap.put("protocol", 2);
            fieldMap.put("onOrOff", 3);
            fieldMap.put("serialPortName", 4);
            fieldMap.put("serialPortBaud", 5);
            fieldMap.put("dataBits", 6);
            fieldMap.put("stopBits", 7);
            fieldMap.put("parity", 8);
            fieldMap.put("commUnitId", 9);
            fieldMap.put("tcpServerIp", 10);
            fieldMap.put("tcpServerPort", 11);
            fieldMap.put("isConnected", 12);
            fieldMap.put("iec104CommonAddress",13);
            fieldMap.put("iec104MmessageFragmentTimeout",14);
            fieldMap.put("iec104CotFieldLength",15);
            fieldMap.put("iec104CommonAddressFieldLength",16);
            fieldMap.put("iec104IoaFieldLength",17);
            fieldMap.put("iec104MaxTimeNoAckReceived",18);
            fieldMap.put("iec104MaxTimeNoAckSent",19);
            fieldMap.put("iec104MaxIdleTime",20);
            fieldMap.put("iec104MaxUnconfirmedIPdusReceived",21);
            fieldMap.put("iec104DataConfigure", 22);
            fieldMap.put("requestPeriodInMillisecond", 23);
            fieldMap.put("mbDataConfigure", 24);
            fieldMap.put("maxReadBitCount", 25);
            fieldMap.put("maxReadRegisterCount", 26);
            fieldMap.put("maxWriteRegisterCount", 27);
            fieldMap.put("portName", 28);
            fieldMap.put("domainNum",29);
            fieldMap.put("siteNum", 30);
            fieldMap.put("gdzsDataConfigure", 31);
            fieldMap.put("connectStatusPointId", 32);

        }
    };
}
