/*
 * Leaves every statistics call to subclasses and only returns itself as the agent.
 */
package com.dallania.sdkbridge.statistic;

public abstract class BaseStatisticsAgent implements IStatisticsAgent {
    @Override
    public IStatisticsAgent getStatisticsAgent() {
        return this;
    }
}
