INSERT INTO EST_PED_ELTR_FORN_CTR_ENV (CD_CTR_ENV, CD_EMP, CD_PED_SOL, CD_FORN, ORD_ENV, DT_CAD, ORD_MELHOR_COND)
VALUES (:cdCtrEnv, :cdEmp, :cdPedSol, :cdForn, :ordEnv, :dtCad, :ordMelhorCond)
