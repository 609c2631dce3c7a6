/*
 * Runs a cancellation against the authorizer. cancelTransaction picks the Cancellation URL for the
 * given environment, builds the request through XmlBuilder, serializes it to XML, posts it and
 * deserializes the reply. getCancellationData then turns that reply into a CancellationData
 * carrying a status and Portuguese user messages, mapping decline reasons to action-code messages.
 */
package stone.helper;

import java.util.List;

import stone.application.xml.classes.AcceptorCancellationAdvice;
import stone.application.xml.classes.AcceptorCancellationAdviceResponse;
import stone.application.xml.enums.ResponseCodeEnum;
import stone.database.transaction.TransactionObject;
import stone.environment.Environment;
import stone.environment.factory.AuthorizeFactory;
import stone.helper.utils.CancellationData;
import stone.network.NetworkConnector;
import stone.providers.XmlBuilder;
import stone.utils.ActionCodes;
import stone.utils.ActionCodesService;
import stone.utils.XmlUtils;

public class CancellationHelper {

    /**
     * One builder per helper instance, reused by every cancellation request that instance builds.
     */
    private XmlBuilder builder = new XmlBuilder();

    /**
     * True when the transaction has no acquirer transaction key.
     */
    private boolean cancelWithInitiatorTransactionKey(TransactionObject transactionObject) {
        return transactionObject.getAcquirerTransactionKey() == null;
    }

    public CancellationData getCancellationData(AcceptorCancellationAdviceResponse response) {
        CancellationData data = new CancellationData();

        ResponseCodeEnum status = response.getData()
                .getCancellationAdviceResponse()
                .getTransactionResponseData()
                .getAuthorisationResult()
                .getResponseToAuthorisation()
                .getResponse();

        // The reason code is read before the status is checked, so it is converted for every
        // response, approved ones included.
        int responseReason = Integer.valueOf(response.getData()
                .getCancellationAdviceResponse()
                .getTransactionResponseData()
                .getAuthorisationResult()
                .getResponseToAuthorisation()
                .getResponseReason());

        if (status == ResponseCodeEnum.Approved) {
            data.setAuthorizerMessage("Cancelamento realizado com sucesso.");
            data.setStatusAsString("Cancelamento aprovado");
            data.setStatus(ResponseCodeEnum.Approved);
        } else if (status == ResponseCodeEnum.Declined) {
            data.setStatus(ResponseCodeEnum.Declined);
            // Only the first matching action code supplies the message; if none match, a generic
            // refusal text is used instead.
            List<ActionCodes> actionCode = ActionCodesService.filterActionCodeFromResponseReason(responseReason);
            if (!actionCode.isEmpty()) {
                data.setAuthorizerMessage("Cancelamento negado - " + actionCode.get(0).getMessage());
            } else {
                data.setAuthorizerMessage("O cancelamento não pode ser realizado.");
            }
            data.setStatusAsString("Cancelamento negado");
            // Reasons 9102 and 9114 keep the declined messages but report TechnicalError as the
            // status.
            if (responseReason == 9102 || responseReason == 9114) {
                data.setStatus(ResponseCodeEnum.TechnicalError);
            }
        } else {
            // Any status other than Approved or Declined leaves the status unset, so it keeps
            // whatever value CancellationData starts with.
            data.setAuthorizerMessage("Desculpe, um erro ocorreu, tente novamente.");
            data.setStatusAsString("Erro");
        }

        return data;
    }

    public AcceptorCancellationAdvice buildCancellationRequest(TransactionObject transactionObject) {
        return builder.createCancellationRequest(transactionObject);
    }

    public String buildCancellationRequestXml(TransactionObject transactionObject) {
        return XmlUtils.serializeObject(new Class[]{AcceptorCancellationAdvice.class}, buildCancellationRequest(transactionObject));
    }

    public AcceptorCancellationAdviceResponse cancelTransaction(Environment environmentType, TransactionObject transactionObject) {
        // A new factory is created on each call; the environment decides which authorizer base URL
        // receives the request.
        String url = new AuthorizeFactory().getEnvironment(environmentType).getCancellationUrl();

        String response = NetworkConnector.post(url, buildCancellationRequestXml(transactionObject));

        // The cast assumes the reply deserializes to AcceptorCancellationAdviceResponse; a reply
        // of any other type fails here with a cast error.
        return (AcceptorCancellationAdviceResponse) XmlUtils.deserializeXml(new Class[]{AcceptorCancellationAdviceResponse.class}, response);
    }
}
