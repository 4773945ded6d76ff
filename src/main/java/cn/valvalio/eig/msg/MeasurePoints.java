/*
 * Holds a list of MeasurePoint messages and serializes it with protostuff, both through the
 * library's Schema interface and through Java's Externalizable hook. The static SCHEMA object
 * writes each non-null element as repeated field 1. Its mergeFrom reads field numbers until it
 * gets 0 and appends one newly built MeasurePoint for each field 1 it meets. readExternal and
 * writeExternal use the same schema in a length-delimited graph stream. Because each element goes
 * through MeasurePoint's schema, one element missing a required field makes the whole list fail to
 * write.
 */
package cn.valvalio.eig.msg;

import io.protostuff.GraphIOUtil;
import io.protostuff.Input;
import io.protostuff.Message;
import io.protostuff.Output;
import io.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public final class MeasurePoints implements Externalizable, Message<MeasurePoints>
{

    public static Schema<MeasurePoints> getSchema()
    {
        return SCHEMA;
    }

    public static MeasurePoints getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * One shared instance returned by getDefaultInstance; the setters change objects in place and
     * return this, so calling them on this instance changes it for every holder.
     */
    static final MeasurePoints DEFAULT_INSTANCE = new MeasurePoints();

    
    /**
     * Stays null until set or until the first field 1 is read; an empty list and a null list both
     * write nothing and read back as null.
     */
    List<MeasurePoint> points;

    /**
     * Java's Externalizable contract requires a public no-argument constructor, which object
     * streams call before readExternal.
     */
    public MeasurePoints()
    {
        
    }

    // getters and setters

    // points

    public List<MeasurePoint> getPointsList()
    {
        return points;
    }

    public MeasurePoints setPointsList(List<MeasurePoint> points)
    {
        this.points = points;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-prefixed message into this instance, so points already in the list are
        // kept and read entries are appended after them.
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }

    // message method

    public Schema<MeasurePoints> cachedSchema()
    {
        return SCHEMA;
    }

    static final Schema<MeasurePoints> SCHEMA = new Schema<MeasurePoints>()
    {
        // schema methods

        public MeasurePoints newMessage()
        {
            return new MeasurePoints();
        }

        public Class<MeasurePoints> typeClass()
        {
            return MeasurePoints.class;
        }

        public String messageName()
        {
            return MeasurePoints.class.getSimpleName();
        }

        public String messageFullName()
        {
            return MeasurePoints.class.getName();
        }

        public boolean isInitialized(MeasurePoints message)
        {
            return true;
        }

        public void mergeFrom(Input input, MeasurePoints message) throws IOException
        {
            // readFieldNumber returns 0 at the end of the message, which ends the loop; every
            // number other than 1 goes to handleUnknownField.
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    case 1:
                        if(message.points == null)
                            message.points = new ArrayList<MeasurePoint>();
                        // Passing null makes mergeObject build a new MeasurePoint from its schema,
                        // so each field 1 entry adds its own element: three entries give a
                        // three-element list.
                        message.points.add(input.mergeObject(null, MeasurePoint.getSchema()));
                        break;
                    default:
                        input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, MeasurePoints message) throws IOException
        {
            if(message.points != null)
            {
                for(MeasurePoint points : message.points)
                {
                    // Null elements are skipped, so a list [a, null, b] reads back as [a, b]; a
                    // non-null element with a null pointId, isDiscrete or pointName throws during
                    // writing.
                    if(points != null)
                        output.writeObject(1, points, MeasurePoint.getSchema(), true);
                }
            }
        }

        public String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "points";
                default: return null;
            }
        }

        public int getFieldNumber(String name)
        {
            final Integer number = fieldMap.get(name);
            // Unknown names map to 0, the same value mergeFrom treats as end of message.
            return number == null ? 0 : number.intValue();
        }

        final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        {
            fieldMap.put("points", 1);
        }
    };
    
}
