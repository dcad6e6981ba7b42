package com.norrolio.support;

/**
 * Generic hooks that throw at run time unless specialized per target.
 */
public class ReifySupport
{    
    // this method is reified with the appropriate call to create objects of 
    // target class, according to the target
    public static <U> U newObject(){
        // this is a pure template method which should never be called: it'll be reified
        // by template specialization; 
        throw new RuntimeException("pure template methods should never be called - maybe you're missing a reification?");
    }
    
    public static <U> U newObject(int hint){
        // this is a pure template method which should never be called: it'll be reified
        // by template specialization; 
        throw new RuntimeException("pure template methods should never be called - maybe you're missing a reification?");
    }
    
    // this method is reified to create an array of the correct type: no, we cannot do
    // array of generics in java and we don't really want to do that in other targets
    public static final <T> T[] newArray(int size){
        // this is a pure template method which should never be called: it'll be reified
        // by template specialization; 
        throw new RuntimeException("pure template methods should never be called - maybe you're missing a reification?");
    }
    
    // this method is reified to do polymorphic dispatch for equality
    public static <U,V> boolean equals(U left, V right){
        // this is a pure template method which should never be called: it'll be reified
        // by template specialization; 
        throw new RuntimeException("pure template methods should never be called - maybe you're missing a reification?");
    }
    
    // this method is reified to do polymorphic dispatch for hashing
    public static <T> int hashCode(T obj){
        // this is a pure template method which should never be called: it'll be reified
        // by template specialization; 
        throw new RuntimeException("pure template methods should never be called - maybe you're missing a reification?");
    }
    
    // folds the high and low 32 bits of a long into an int hash
    public static int longHashCode(long value){
        // XORs the low and high 32-bit halves. For example, 0x100000002 gives 1 ^ 2 = 3.
        return (int)((value & 0xFFFFFFFFL) ^  ((value >> 32) & 0xFFFFFFFFL));
    }
    
    public static <T> boolean isNull(T value){
        // this is a pure template method which should never be called: it'll be reified
        // by template specialization; 
        throw new RuntimeException("pure template methods should never be called - maybe you're missing a reification?");
    }
    
    public static <T> T nullLiteral(){
        // this is a pure template method which should never be called: it'll be reified
        // by template specialization; 
        throw new RuntimeException("pure template methods should never be called - maybe you're missing a reification?");
    }
    
    public static <T> int defaultEntryPoolSize(T dummy){
        // this is a pure template method which should never be called: it'll be reified
        // by template specialization; 
        throw new RuntimeException("pure template methods should never be called - maybe you're missing a reification?");
    }
    
    
    // private constructor
    private ReifySupport()
    {
    }
}
