package com.ti.debug.engine;

import com.ti.debug.engine.events.data.IExpressionEvaluationData;
import com.ti.debug.engine.events.types.IObjectEventListener;

import java.util.List;

/*! \brief
 * Client Interface for the Expression Evaluator
 *
 * Expression evaluator is responsible for evaluating expressions (requests function calls)
 * functionality used within watch windows. The expression evaluator processes the
 * expression at the debugger server and returns an IValue/error string. <p>
 */
public interface IExpressionEvaluator
{
    /**
     * Requests asynchronous evaluation of the specified expression. Evaluation is performed
     * using the default call frame for this processor. It is equivalent to calling
     * RequestEvaluation(expression, <code>null</code>, eventListener,  <code>false</code>).
     *
     * @param expression Expression to evaluate.
     * @param eventListener Listener for the response event. Data passed to the event will be of
     * type IExpressionEvaluationData.
     *
     * @return A handle to the evaluation request (if oneway). If the request is currently queued,
     *         can be used to cancel the request. Note that once the request begins processing,
     *         it can no longer be canceled.
     *
     * @see  IProcessor#getDefaultCallFrame
     */
    ICancelable requestEvaluation(String expression,
                                  IObjectEventListener<IExpressionEvaluationData> eventListener);

    /**
     * @param expression Expression to evaluate.
     * @param eventListener Listener for the response event. Data passed to the event will be of
     * type IExpressionEvaluationData.
     * @param checkTgtMemory boolean indicating whether to check that all of the referenced
     * memory locations are readable on the target.
     *
     * @return A handle to the evaluation request (if oneway). If the request is currently queued,
     *         can be used to cancel the request. Note that once the request begins processing,
     *         it can no longer be canceled.
     *
     * @see  IProcessor#getDefaultCallFrame
     */
    ICancelable requestEvaluation(String expression, IObjectEventListener<IExpressionEvaluationData> eventListener,
                                  boolean checkTgtMemory);

    /**
     * Requests asynchronous evaluation of the specified expression. It is equivalent to calling
     * <code>requestEvaluation(expression, callFrame, eventListener, <code>false</code>)</code>
     *
     * @param expression Expression to evaluate.
     * @param callFrame Call frame to use as context for evaluation. If <code>null</code>, the
     *                  default call frame is used.
     * @param eventListener Listener for the response event. Data passed to the event will be of
     * type IExpressionEvaluationData.
     *
     * @return A handle to the evaluation request (if oneway). If the request is currently queued,
     *         can be used to cancel the request. Note that once the request begins processing,
     *         it can no longer be canceled.
     *
     * @see  IProcessor#getDefaultCallFrame
     */
    ICancelable requestEvaluation(String expression,
                                  ICallFrame callFrame,
                                  IObjectEventListener<IExpressionEvaluationData> eventListener);

    /**
     * @param expression Expression to evaluate.
     * @param callFrame Call frame to use as context for evaluation. If <code>null</code>, the
     *                  default call frame is used.
     * @param eventListener Listener for the response event. Data passed to the event will be of
     * type IExpressionEvaluationData.
     * @param checkTgtMemory boolean indicating whether to check that all of the referenced
     * memory locations are readable on the target.
     *
     * @return A handle to the evaluation request (if oneway). If the request is currently queued,
     *         can be used to cancel the request. Note that once the request begins processing,
     *         it can no longer be canceled.
     *
     * @see  IProcessor#getDefaultCallFrame
     */
    ICancelable requestEvaluation(String expression,
                                  ICallFrame callFrame,
                                  IObjectEventListener<IExpressionEvaluationData> eventListener,
                                  boolean checkTgtMemory);

    /**
     * Returns a list of strings that are possible auto completions for the passed-in, partial
     * expression.
     *
     * @param expression Partial expression for the evaluator to do auto completion for. May be
     * an empty string to request the first level of autocompletion (local variables/single-token
     * globals), or a partial symbol.
     * @return List of possible strings that could represent completed expressions. If the
     * evaluator cannot autocomplete the given expression, the list will be empty (may also be
     * empty if there there are no possible autocompletions for the given expression).
     */
    List<IAutoCompleteEntry> autoComplete(String expression);

    /**
     * Returns a fully qualified list of strings that are possible auto completions
     * (globals, function names, locals, register names, types)after pre-processing the
     * passed-in, partial expression.
     *
     * @param expression Partial expression for the evaluator to do auto completion for. May be
     * an empty string for all of the automcompletion lists.
     * @return List of possible strings that could represent completed expressions. If the
     * evaluator cannot autocomplete the given expression, the list will be empty (may also be
     * empty if there there are no possible autocompletions for the given expression).
     */
    List<IAutoCompleteEntry> greedyAutoComplete(String expression);

    /**
     * Requests asynchronous preview evaluation of the specified expression. In the case of
     * invalid expressions, the returned ValueObj will have the possible expected auto
     * completions as the extended data to be displayed as tooltip. Evaluation is performed
     * using the default call frame for this processor. It is equivalent to calling
     * RequestPreviewEvaluation(expression, null, eventListener).
     *
     * @param expression Expression to evaluate.
     * @param eventListener Listener for the response event. Data passed to the event will be of
     * type IExpressionEvaluationData.
     *
     * @return A handle to the evaluation request (if oneway). If the request is currently queued,
     *         can be used to cancel the request. Note that once the request begins processing,
     *         it can no longer be canceled.
     *
     * @see IProcessor#getDefaultCallFrame
     */
    ICancelable requestPreviewEvaluation(String expression,
                                         IObjectEventListener<IExpressionEvaluationData> eventListener);


    /**
     * Requests asynchronous preview evaluation of the specified expression. In the case of
     * invalid expressions, the returned ValueObj will have the possible expected auto
     * completions as the extended data to be displayed as tooltip.
     *
     * @param expression Expression to evaluate.
     * @param callFrame Call frame to use as context for evaluation. If <code>null</code>, the
     *                  default call frame is used.
     * @param eventListener Listener for the response event. Data passed to the event will be of
     * type IExpressionEvaluationData.
     *
     * @return A handle to the evaluation request (if oneway). If the request is currently queued,
     *         can be used to cancel the request. Note that once the request begins processing,
     *         it can no longer be canceled.
     *
     * @see  IProcessor#getDefaultCallFrame
     */
    ICancelable requestPreviewEvaluation(String expression,
                                         ICallFrame callFrame,
                                         IObjectEventListener<IExpressionEvaluationData> eventListener);

    /**
     * Data structure that contain some information about an possible autocompletion
     * expression
     */
    public interface IAutoCompleteEntry
    {
        /**
         * The portion of the expression that the autocomplete corresponds to. For example E.g. if
         * using Greedy autocomplete and expression given by the user is "My_Cool_Struct->i", the
         * selection would be "i".
         */
        String getSelection();

        /**
         * The full fully-qualified autocompleted expression. In the above example, this might be
         * "My_Cool_Struct_Pointer.my_cool_int" if selection was "i".
         */
        String getReplacedExpression();
    }
}
