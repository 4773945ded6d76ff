/*
 * Holds a list of JobDefine messages and serializes it with protostuff, both through the library's
 * Schema interface and through Java's Externalizable hook. The static SCHEMA object does the work.
 * writeTo emits each non-null element as repeated field 1. mergeFrom reads field numbers until it
 * gets 0 and appends one newly built JobDefine for each field 1 it meets. readExternal and
 * writeExternal wrap the same schema in a length-delimited graph stream, so both routes produce
 * the same field layout.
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
public final class JobDefines implements Externalizable, Message<JobDefines>
{

    public static Schema<JobDefines> getSchema()
    {
        return SCHEMA;
    }

    public static JobDefines getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * One shared instance returned by getDefaultInstance; the setters change objects in place and
     * return this, so calling them on this instance changes it for every holder.
     */
    static final JobDefines DEFAULT_INSTANCE = new JobDefines();

    
    /**
     * Stays null until set or until the first field 1 is read; an empty list and a null list both
     * write nothing and read back as null.
     */
    List<JobDefine> jobs;

    /**
     * Java's Externalizable contract requires a public no-argument constructor, which object
     * streams call before readExternal.
     */
    public JobDefines()
    {
        
    }

    // getters and setters

    // jobs

    public List<JobDefine> getJobsList()
    {
        return jobs;
    }

    public JobDefines setJobsList(List<JobDefine> jobs)
    {
        this.jobs = jobs;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-prefixed message into this instance, so any jobs already in the list are
        // kept and read entries are appended after them.
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }

    // message method

    public Schema<JobDefines> cachedSchema()
    {
        return SCHEMA;
    }

    /**
     * Single schema object shared by all instances; its fieldMap is filled once, by the instance
     * initializer at the end.
     */
    static final Schema<JobDefines> SCHEMA = new Schema<JobDefines>()
    {
        // schema methods

        public JobDefines newMessage()
        {
            return new JobDefines();
        }

        public Class<JobDefines> typeClass()
        {
            return JobDefines.class;
        }

        public String messageName()
        {
            return JobDefines.class.getSimpleName();
        }

        public String messageFullName()
        {
            return JobDefines.class.getName();
        }

        public boolean isInitialized(JobDefines message)
        {
            return true;
        }

        public void mergeFrom(Input input, JobDefines message) throws IOException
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
                        if(message.jobs == null)
                            message.jobs = new ArrayList<JobDefine>();
                        // Passing null makes mergeObject build a new JobDefine from its schema, so
                        // each field 1 entry adds its own element: two entries give a two-element
                        // list.
                        message.jobs.add(input.mergeObject(null, JobDefine.getSchema()));
                        break;
                    default:
                        input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, JobDefines message) throws IOException
        {
            if(message.jobs != null)
            {
                for(JobDefine jobs : message.jobs)
                {
                    // Null elements are skipped, so a list [a, null, b] reads back as [a, b].
                    if(jobs != null)
                        output.writeObject(1, jobs, JobDefine.getSchema(), true);
                }
            }
        }

        public String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "jobs";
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
            fieldMap.put("jobs", 1);
        }
    };
    
}
