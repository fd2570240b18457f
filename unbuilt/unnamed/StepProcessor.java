/*
 * Function type taking seven arguments, a StepScope among them, and returning an untyped result.
 */
package unnamed;

public interface StepProcessor extends FunctionType {
    Object process(Object obj, Boolean bool, Object obj2, Object obj3, Object obj4, StepScope scope, Integer num);
}
