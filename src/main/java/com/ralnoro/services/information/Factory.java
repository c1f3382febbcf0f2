package com.ralnoro.services.information;

import com.ralnoro.services.information.rules.EvaluatorInterface;
import com.ralnoro.services.information.rules.ExpressionLexer;
import com.ralnoro.services.information.rules.ExpressionParser;

import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Makes the objects of smart types: finds, for a repository's raw object data, the factory action
 * of the information service's configuration whose filter the data passes, and makes instances of
 * classes by name.
 */
public final class Factory
{
    private static final Factory INSTANCE = new Factory();

    private Factory()
    {
    }

    public static Factory getInstance()
    {
        return INSTANCE;
    }

    /**
     * @param className a class with a public no-argument constructor
     * @return a new instance of it
     */
    public Object newInstance(final String className) throws Exception
    {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /**
     * @param key the factory type, "protocol::type"
     * @param rawData the object's data, values by name, that the actions' filters are evaluated on
     * @param repository the repository the object comes from
     * @return the action ("type::class[::method]") of the first factory action of that factory
     *         type whose filter the data passes (an action without filter always passes), or null
     */
    public String getAction(final String key, final Map rawData, final RepositoryInterface repository) throws Exception
    {
        final InformationServiceInterface service = repository instanceof AbstractRepository2
            && ((AbstractRepository2) repository)._informationService != null
            ? ((AbstractRepository2) repository)._informationService : AbstractRepository2.getInformationService();
        if (service == null)
        {
            return null;
        }
        final FactoryType factoryType = (FactoryType) service.getFactoryConfig().get(key);
        if (factoryType == null)
        {
            return null;
        }
        final List actions = new ArrayList(factoryType.getFactoryActions().values());
        Collections.sort(actions, (a, b) -> ((FactoryAction) a).getID().compareTo(((FactoryAction) b).getID()));
        for (final Iterator it = actions.iterator(); it.hasNext();)
        {
            final FactoryAction action = (FactoryAction) it.next();
            final String filter = action.getFilter();
            if (filter == null || filter.trim().length() == 0 || evaluator(filter).evaluate(rawData))
            {
                return action.getAction();
            }
        }
        return null;
    }

    private static EvaluatorInterface evaluator(final String filter) throws Exception
    {
        return new ExpressionParser(new ExpressionLexer(new StringReader(filter))).expression();
    }
}
